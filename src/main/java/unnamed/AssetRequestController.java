/*
 * Requests either one asset by name or a live-start asset for a channel near a player time through
 * BrightcoveClient, and stores each returned request id in a field. The success, error and
 * auth-failure callbacks route a result by matching its request id against those fields, so a
 * newer request of the same kind replaces the older id. Matched successes reach the view's
 * onAssetLoaded or onLiveAssetLoaded, and matched failures report null there. Unmatched errors go
 * to the superclass, and nothing reaches a detached view.
 */
package unnamed;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;

import java.util.Date;

public class AssetRequestController<T extends AssetRequestController.Listener> extends BrightcovePlayerPresenterImpl<T> {

    public long assetRequestId;
    public long liveStartRequestId;

    public void requestAsset(String assetId) {
        this.assetRequestId = BrightcoveClient.getAssetByName(assetId, this);
    }

    public void requestLiveStartTime(String channelId, Date playerTime) {
        // The search window runs from one minute before to four hours after the player time; for a
        // player time of 12:00:00 UTC it spans 11:59:00 to 16:00:00.
        long playerTimeLessOneMinute= playerTime.getTime()- 60 * 1000L;
        long playerTimePlusFourHours= playerTime.getTime()+ 4 * 60 * 60 * 1000L;
        this.liveStartRequestId = BrightcoveClient.getAssetsByChannelAndTime(channelId,
                "live-start-time", 1,
                DateUtils.formatUtcDate(new Date(playerTimeLessOneMinute)),
                DateUtils.formatUtcDate(new Date(playerTimePlusFourHours)),
                this);
    }

    public void onAssetResponse(ResponseAsset response) {
        if (!isViewAttached()) return;

        // A null response or null asset list leaves the view uncalled; an empty list reports null,
        // and otherwise only the first asset is passed on.
        if (response != null && response.getAssets() != null) {
            if (response.getAssets().size() > 0) {
                getView().onAssetLoaded(response.getAssets().get(0));
            } else {
                getView().onAssetLoaded(null);
            }
        }
    }

    public void onLiveStartResponse(ResponseAsset response) {
        if (!isViewAttached()) return;

        if (response != null && response.getAssets() != null) {
            if (response.getAssets().size() > 0) {
                getView().onLiveAssetLoaded(response.getAssets().get(0));
            } else {
                getView().onLiveAssetLoaded(null);
            }
        }
    }

    @Override
    public void onAuthFailure(Object model, Throwable error, long requestId) {
        if (!isViewAttached()) return;

        // The live-start id is tested before the asset id, so if both hold the same value the live
        // branch wins; any other id is left to the superclass.
        if (requestId == this.liveStartRequestId) {
            if (getView() != null) {
                getView().onLiveAssetLoaded(null);
            }
        } else if (requestId == this.assetRequestId) {
            if (getView() != null) {
                getView().onAssetLoaded(null);
            }
        } else {
            super.onAuthFailure(model, error, requestId);
        }
    }

    @Override
    public void onSuccess(Object model, long requestId) {
        // The superclass sees every success first; only ResponseAsset models whose id matches a
        // stored request id are routed further here.
        super.onSuccess(model, requestId);

        if (model instanceof ResponseAsset) {
            if (requestId == this.liveStartRequestId) {

                onLiveStartResponse((ResponseAsset) model);
            } else if (requestId == this.assetRequestId) {
                onAssetResponse((ResponseAsset) model);
            }
        }
    }

    @Override
    public void onError(Object model, Throwable error, long requestId) {
        if (!isViewAttached()) return;

        if (requestId == this.liveStartRequestId) {
            if (getView() != null) {
                getView().onLiveAssetLoaded(null);
            }

        } else if (requestId == this.assetRequestId) {
            if (getView() != null) {
                getView().onAssetLoaded(null);
            }
        } else {
            super.onError(model, error, requestId);
        }
    }

    public interface Listener extends BrightcovePlayerPresenter.PlayerView {
        void onAssetLoaded(Asset asset);

        void onLiveAssetLoaded(Asset asset);
    }
}
