/*
 * Loads rewarded real-time-bidding ads in two ways. buildAd goes through MobileAdsLoader and links
 * the resulting request id and response info back to the listener and callback. loadRewardedAd
 * calls the network adapter directly, choosing its entry point by ad format.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class RewardedRtbLoader implements RtbLoader {
    public final Context context;
    public final MobileAdsLoader adapter;

    public RewardedRtbLoader(Context context, MobileAdsLoader adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public final Object buildAd(AdRequest request, AdConfig adConfig, RtbLoadParams loader) {
        // The listener is created before the load so the wrapper passed to loadAd can deliver
        // events to it; its request id is set afterwards because that id comes from the load
        // result.
        RtbAdListener listener = new RtbAdListener(adConfig, (RewardedAdapter) loader.adapter, true);
        LoadedAd adInfo = adapter.loadAd(new AdMobAdapterConfig(request, adConfig, loader.adapterClassName), new AdListenerWrapper(listener));
        listener.setRequestId(adInfo.getRequestId());
        ((RtbAdCallback) loader.callback).setResponseInfo(adInfo.getResponseInfo());
        return adInfo.getAdObject();
    }

    @Override
    public final void loadRewardedAd(AdRequest request, AdConfig adConfig, RtbLoadParams loader) {
        // The adapter is configured with the extras before either load call. A RemoteException is
        // only logged, so no callback is invoked from here in that case.
        try {
            ((RewardedAdapter) loader.adapter).configure(adConfig.extras);
            // Only the REWARDED format uses the RTB-specific load call; every other format falls
            // back to the plain rewarded load with the same arguments.
            if (request.spec.request.settings.format == AdFormatType.REWARDED) {
                ((RewardedAdapter) loader.adapter).loadRtbRewardedAd(adConfig.networkId, adConfig.bidResponse.toString(), request.spec.request.adUnitId, ObjectWrapper.wrap(context), new RewardedRtbCallback(this, loader, null), (CallbackHelper) loader.callback);
            } else {
                ((RewardedAdapter) loader.adapter).loadRewardedAd(adConfig.networkId, adConfig.bidResponse.toString(), request.spec.request.adUnitId, ObjectWrapper.wrap(context), new RewardedRtbCallback(this, loader, null), (CallbackHelper) loader.callback);
            }
        } catch (RemoteException e) {
            LogUtil.error("Remote exception loading a rewarded RTB ad", e);
        }
    }
}
