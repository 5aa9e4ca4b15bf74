/*
 * Stores the listeners, trackers, executor and verification provider that one ad web view needs,
 * and connects them to that view when bindView is called. loadAsync is a separate static helper:
 * it loads content and returns a future that the controller's load listener completes. bindView
 * sends controller callbacks, touches and clicks to the stored listeners and the interaction
 * recorder. It then subscribes the view to viewability reporting and active-view tracking, all on
 * newExecutor. Two flags from FlagRegistry decide whether a verification session is registered and
 * whether web view events are forwarded.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class AdViewBinder
{
    public final AdClickListener clickListener;
    public final ClickDelegate clickDelegate;
    public final AdOverlayListener overlayListener;
    public final AdMetadataListener metadataListener;
    public final AppEventListener appEventListener;
    public final Executor newExecutor;
    public final ReportingClient viewTracker;
    public final ActiveViewTracker activeViewTracker;
    public final InteractionRecorder interactionRecorder;
    public final AdListenerRegistry listenerRegistry;
    public final AdInteractionListener listener;
    public final AdVerificationProvider verificationProvider;
    public final ListenerBroadcaster broadcaster;
    
    public AdViewBinder(final AdClickListener clickListener, final ClickDelegate clickDelegate, final AdOverlayListener overlayListener, final AdMetadataListener metadataListener, final AppEventListener appEventListener, final Executor newExecutor, final ReportingClient viewTracker, final ActiveViewTracker activeViewTracker, final InteractionRecorder interactionRecorder, final AdListenerRegistry listenerRegistry, final AdInteractionListener listener, final AdVerificationProvider verificationProvider, final ListenerBroadcaster broadcaster) {
        super();
        this.clickListener = clickListener;
        this.clickDelegate = clickDelegate;
        this.overlayListener = overlayListener;
        this.metadataListener = metadataListener;
        this.appEventListener = appEventListener;
        this.newExecutor = newExecutor;
        this.viewTracker = viewTracker;
        this.activeViewTracker = activeViewTracker;
        this.interactionRecorder = interactionRecorder;
        this.listenerRegistry = listenerRegistry;
        this.listener = listener;
        this.verificationProvider = verificationProvider;
        this.broadcaster = broadcaster;
    }
    
    /**
     * The FutureLoadListener is installed before loadContent so that the load callback which
     * completes the returned future is already in place when loading begins.
     */
    public static Future<?> loadAsync(final AdWebView adWebView, final String content, final String contentType) {
        final PendingFuture<Object> future = new PendingFuture<Object>();
        adWebView.getController().setLoadListener(new FutureLoadListener(future));
        adWebView.loadContent(content, contentType, null);
        return future;
    }
    
    public final void bindView(final AdWebView adWebView, final boolean b) {
        // The controller receives small lambdas that forward to the stored listeners, not the
        // listeners themselves; b is passed through unchanged, together with a BinderCallback that
        // holds this binder.
        adWebView.getController().configure(() -> this.clickListener.onAdClicked(), this.overlayListener, this.metadataListener, (name, info) -> this.appEventListener.onAppEvent(name, info), () -> this.clickDelegate.onLeftApplication(), b, null, this.interactionRecorder, new BinderCallback(this), this.listener);
        // Returning false leaves the touch unconsumed, so the web view still handles it normally
        // after the interaction is recorded.
        adWebView.setOnTouchListener((view, event) -> {
            this.interactionRecorder.recordInteraction();
            // listener may be null, so the interaction is always recorded but is only forwarded
            // when a listener exists.
            final AdInteractionListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onInteraction();
            }
            return false;
        });
        adWebView.setOnClickListener(view -> {
            this.interactionRecorder.recordInteraction();
            final AdInteractionListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onInteraction();
            }
        });
        // A verification session is registered only when the flag is on and the provider actually
        // returns a session.
        if (FlagRegistry.getInstance().get(Flags.TRACK_VERIFICATION_SESSION)) {
            final VerificationSession session = this.verificationProvider.getSession();
            if (session != null) {
                session.registerView(adWebView.getView());
            }
        }
        // The web view and a viewability wrapper around it are both subscribed on the same
        // executor, and then the raw view is attached to the tracker.
        this.viewTracker.subscribe(adWebView, this.newExecutor);
        this.viewTracker.subscribe(new ViewabilityWebViewListener(adWebView), this.newExecutor);
        this.viewTracker.attachView(adWebView.getView());
        // A web view message on "/trackActiveViewUnit" makes the active-view tracker track this
        // same web view.
        adWebView.addHandler("/trackActiveViewUnit", (webView, params) -> this.activeViewTracker.trackUnit(adWebView));
        this.activeViewTracker.register(adWebView);
        // The web view event listener is skipped when SKIP_WEBVIEW_EVENTS is on.
        if (!FlagRegistry.getInstance().get(Flags.SKIP_WEBVIEW_EVENTS)) {
            this.listenerRegistry.addListener(WebViewEventListener.create(adWebView), this.newExecutor);
        }
    }
    
    public static ClickDelegate getClickDelegate(AdViewBinder binder) {
        return binder.clickDelegate;
    }
    
    public static ListenerBroadcaster getGateway(AdViewBinder binder) {
        return binder.broadcaster;
    }
}
