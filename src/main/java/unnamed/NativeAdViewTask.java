/*
 * Produces a native ad view delegate for a container and an overlay frame layout in three ways.
 * One takes the registry's view factory directly. Another returns an empty delegate after an
 * availability check on "native_ad_view_delegate". The third asks a remote client, passing both
 * layouts wrapped.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeAdViewTask extends AdClientTask {
    public final FrameLayout containerView;
    public final Context context;
    public final FrameLayout overlayView;
    public final AdClientRegistry nativeAdFactory;

    public NativeAdViewTask(AdClientRegistry registry, FrameLayout frameLayout, FrameLayout frameLayout2, Context context) {
        super();
        this.nativeAdFactory = registry;
        this.containerView = frameLayout;
        this.overlayView = frameLayout2;
        this.context = context;
    }

    @Override
    public final Object createNativeAd() {
        return AdClientRegistry.getViewFactory(this.nativeAdFactory).createDelegate(this.context, this.containerView, this.overlayView);
    }

    @Override
    public final Object createViewDelegate() {
        AdClientRegistry.checkAvailable(this.context, "native_ad_view_delegate");
        return new EmptyViewDelegate();
    }

    @Override
    public final Object attachViews(AdManagerClient client) {
        FrameLayout frameLayout = this.containerView;
        FrameLayout frameLayout2 = this.overlayView;
        // Both layouts are wrapped with WrappedObject.wrap before they are passed to the client,
        // in container-then-overlay order.
        return client.createNativeAdViewDelegate(WrappedObject.wrap(frameLayout), WrappedObject.wrap(frameLayout2));
    }
}
