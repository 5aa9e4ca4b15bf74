/*
 * Implements the player presenter by renaming its calls onto VideoPresenter's loads and cancels.
 * The names are not paired one to one: requestLicense loads the short token, requestAkamaiToken
 * loads the playback asset, and requestUserType loads the watermark. Answers come back through
 * VideoPresenter's view callbacks, which PlayerView forwards to the player's handlers.
 */
package unnamed;

/**
 * Runs the player's requests through the VideoPresenter calls.
 */
public class BrightcovePlayerPresenterImpl<V extends BrightcovePlayerPresenter.PlayerView> extends VideoPresenter<V> implements BrightcovePlayerPresenter<V> {

    @Override public void checkVersion(String platform, String version) {
        // The presenter itself is the callback. ConfigApi reads the installed version name itself,
        // so the platform and version arguments are not sent.
        ConfigApi.validateVersion(this);
    }

    @Override public void requestLicense(String channelId) {
        loadShortToken(channelId);
    }

    @Override public void requestAkamaiToken(String channelId) {
        loadPlaybackAsset(channelId);
    }

    @Override public void requestAccountToken(String assetId, String skyAccountId, String channelId) {
        // An empty string goes in the middle argument, and channelId is not passed on.
        loadSignedToken(assetId, "", skyAccountId);
    }

    @Override public boolean isAccountTokenLoading() {
        return isSignedTokenPending();
    }

    @Override public void requestUserType(String skyAccountId) {
        loadWatermark(skyAccountId);
    }

    @Override public boolean isUserTypeLoading() {
        return isWatermarkPending();
    }

    @Override public void requestWatermark(String skyAccountId, String liveJobId) {
        // The arguments are passed in the opposite order: job id first, then account id.
        loadWatermarkSession(liveJobId, skyAccountId);
    }

    @Override public void refreshAsset(String assetId) {
        loadAsset(assetId);
    }

    @Override public void loadAssetById(String assetId) {
        loadAssetDetail(assetId);
    }

    @Override public void resume() {
    }

    /**
     * Cancels all five tasks that the single cancel methods below stop one at a time; resume does
     * nothing, so after release each load must be requested again.
     */
    @Override public void release() {
        cancelWatermarkTask();
        cancelSignedTokenTask();
        cancelAssetTask();
        cancelPlaybackAssetTask();
        cancelShortTokenTask();
    }

    @Override public void cancelRequests() {
        cancelAssetTask();
    }

    @Override public void cancelTokenRequest() {
        cancelSignedTokenTask();
    }

    @Override public void cancelLicenseRequest() {
        cancelPlaybackAssetTask();
    }

    @Override public void cancelAdConfigRequest() {
        cancelShortTokenTask();
    }

    @Override public void cancelUserTypeRequest() {
        cancelWatermarkTask();
    }
}
