/*
 * Defines what the player screen asks of its presenter and the callbacks through which answers
 * return. The presenter side has one request method per load, two pending checks and the cancel
 * calls that stop the loads. PlayerView extends VideoPresenter.PlayerView, and its default methods
 * forward each of that view's generic callbacks to a player-specific handler. A player screen
 * therefore implements only the onX methods and receives VideoPresenter results under those names.
 */
package unnamed;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.watermark.ResponseWatermark;
import com.torravio.btg.data.model.Ooyala.xdr.SendXDR;

/**
 * The player's presenter: version check, licence, tokens, user type, watermark and XDR for the
 * Brightcove player screen.
 */
public interface BrightcovePlayerPresenter<V extends BrightcovePlayerPresenter.PlayerView> extends MvpPresenter<V> {

    void checkVersion(String platform, String version);

    void requestLicense(String channelId);

    void requestAkamaiToken(String channelId);

    void requestAccountToken(String assetId, String skyAccountId, String channelId);

    /**
     * True while the account-token request is still outstanding, letting the screen avoid sending
     * a second one.
     */
    boolean isAccountTokenLoading();

    void requestUserType(String skyAccountId);

    /**
     * True while the user-type request is still outstanding.
     */
    boolean isUserTypeLoading();

    void requestWatermark(String skyAccountId, String liveJobId);

    void sendXdr(SendXDR xdr);

    void refreshAsset(String assetId);

    void loadAssetById(String assetId);

    void resume();

    void release();

    void cancelRequests();

    void cancelTokenRequest();

    void cancelLicenseRequest();

    void cancelAdConfigRequest();

    void cancelUserTypeRequest();

    /**
     * The player screen. The VideoPresenter callbacks are passed on under the player's names.
     */
    interface PlayerView extends VideoPresenter.PlayerView {
        void onVersionCheck(boolean valid);

        void onTokenReceived(String accountToken, String adConfigId);

        void onUserTypeReceived(String userType);

        void onAkamaiTokenReceived(String akamaiToken);

        void onAssetLicenseLoaded(Asset asset);

        void onAssetFetched(Asset asset);

        void onAssetLoaded(Asset asset);

        void onWatermark(ResponseWatermark watermarkResponse);

        void showCommunicationError(String errorMessage);

        void onLoadError(Throwable throwable);

        void onTimeChangeDetected();

        void onConnectionChanged(boolean isConnected);

        /**
         * Empty default, so player screens without a channel list need not implement it.
         */
        default void onChannelSelected(String channelName) {
        }

        /**
         * Loading updates from VideoPresenter are dropped unless an implementer overrides this.
         */
        @Override default void setLoading(boolean loading) {
        }

        @Override default void setPlaybackEnabled(boolean enable) {
            // Enabling or disabling playback reaches the player as the result of the version
            // check.
            onVersionCheck(enable);
        }

        @Override default void showPlaybackType(String type) {
            // The playback type reported by VideoPresenter is handed on as the user type.
            onUserTypeReceived(type);
        }

        @Override default void showWatermark(ResponseWatermark watermark) {
            onWatermark(watermark);
        }

        @Override default void showUrlToken(String urlToken) {
            onAkamaiTokenReceived(urlToken);
        }

        @Override default void showPlaybackAsset(Asset asset) {
            // A playback asset arriving from VideoPresenter is treated as the licensed asset.
            onAssetLicenseLoaded(asset);
        }

        @Override default void showAssetDetailItem(Asset asset) {
            // The detail item goes to onAssetLoaded and the plain item, below, to onAssetFetched.
            onAssetLoaded(asset);
        }

        @Override default void showAssetItem(Asset asset) {
            onAssetFetched(asset);
        }

        @Override default void showAuthorization(String jwt, String adConfigId) {
            // The jwt is handed on as the account token, together with the ad configuration id.
            onTokenReceived(jwt, adConfigId);
        }

        @Override default void showAuthorizationFailure() {
            // A token answered while the device clock is off from the server's.
            onTimeChangeDetected();
        }

        @Override default void showErrorMessage(String errorMessage) {
            showCommunicationError(errorMessage);
        }

        @Override default void showFailure(Throwable error) {
            onLoadError(error);
        }
    }
}
