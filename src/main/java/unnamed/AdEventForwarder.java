/*
 * Adapts several ad listener interfaces onto one AdEventDelegate. Impression, click, load,
 * request, shown and end events are forwarded to it, while open, close, leave-application,
 * video-start and both reward callbacks do nothing.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzasp;
import com.google.android.gms.internal.ads.zzvc;

public final class AdEventForwarder implements AdLifecycleListener, AdDisplayListener, AdLoadListener, AdRequestListener, AdInteractionListener {
    public final AdLoaderInfo loader;
    public final AdEventDelegate delegate;

    public AdEventForwarder(AdLoaderInfo loader, AdEventDelegate delegate) {
        this.loader = loader;
        this.delegate = delegate;
    }

    @Override
    public final void onAdOpened() {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdLeftApplication() {
    }

    @Override
    public final void onVideoStarted() {
    }

    @Override
    public final void onAdImpression() {
        delegate.recordImpression();
    }

    @Override
    public final void onAdClicked() {
        delegate.recordClick();
    }

    public final void onAdLoaded(zzvc zzvc) {
        delegate.recordLoad(zzvc);
    }

    /**
     * Reports the delegate's adapter name, not anything held by this forwarder.
     */
    public final String getAdapterName() {
        return delegate.getAdapterName();
    }

    @Override
    public final void onAdRequested(AdRequestData request) {
        // The request argument is ignored; what the delegate records comes from the loader given
        // to the constructor.
        delegate.recordRequest(loader.getInfo());
    }

    @Override
    public final void onReward(RewardInfo rewardItem, String type, String amount) {
    }

    @Override
    public final void onAdShown() {
        // Marks the delegate as shown; nothing in this class sets it back to false.
        delegate.setShown(true);
    }

    @Override
    public final void onRewardGranted(zzasp rewardItem) {
    }

    @Override
    public final void onAdEnded() {
        delegate.recordEnd();
    }
}
