/*
 * Lets the detail player look up the live schedule and assets. loadChannelSchedule hands the
 * channel and player time to the inherited requestLiveStartTime. loadAssetForName asks
 * BrightcoveClient for an asset by name and gives the view the first match. MatchVideoMvpView
 * receives both results, and its default onLiveAssetLoaded passes the inherited listener's live
 * asset on to onAssetUpdated.
 */
package unnamed;

import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;

import java.util.Date;

/**
 * The detail player's presenter: the channel schedule and the asset the TVX overlay picks.
 */
public class DetailPlayerPresenter<V extends DetailPlayerPresenter.MatchVideoMvpView> extends AssetRequestController<V> {

    public void loadChannelSchedule(String channelId, Date playerTime) {
        requestLiveStartTime(channelId, playerTime);
    }

    public void loadAssetForName(String name) {
        // Each answer is dropped once the view has detached. A missing or empty asset list and a
        // failed request both reach onAssetForName as null, so the view handles "no asset" one
        // way.
        BrightcoveClient.getAssetByName(name, new ApiBase.ApiCallback() {
            @Override public void onSuccess(Object result, long requestId) {
                if (!isViewAttached()) return;
                ResponseAsset response = (ResponseAsset) result;
                getView().onAssetForName(response != null && response.getAssets() != null && !response.getAssets().isEmpty()
                        ? response.getAssets().get(0) : null);
            }

            @Override public void onFailure(Object result, Throwable error, long requestId) {
                if (isViewAttached()) getView().onAssetForName(null);
            }
        });
    }

    public interface MatchVideoMvpView extends AssetRequestController.Listener {
        void onAssetForName(Asset asset);

        void onAssetUpdated(Asset asset);

        @Override default void onLiveAssetLoaded(Asset asset) {
            onAssetUpdated(asset);
        }
    }
}
