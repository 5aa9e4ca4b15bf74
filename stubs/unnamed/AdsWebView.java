// Stand-in for Google Mobile Ads SDK internals: the ad web view, its trackers and the ads flags (all flags off).
package unnamed;

import android.view.View;
import java.util.concurrent.Executor;

interface AdWebView {
    Controller getController();
    Playback getPlaybackController();
    EventListener getAdListener();
    View getView();
    void loadContent(String content, String contentType, String encoding);
    void setOnTouchListener(View.OnTouchListener listener);
    void setOnClickListener(View.OnClickListener listener);
    void addHandler(String path, MessageHandler handler);
    void registerHandler(String path, MessageHandler handler);

    interface Controller {
        void setLoadListener(FutureLoadListener listener);
        void configure(AdClickListener click, AdOverlayListener overlay, AdMetadataListener metadata, AppEventListener appEvent, ClickDelegate leftApp, boolean flag, Object extra, InteractionRecorder recorder, BinderCallback binder, AdInteractionListener interaction);
    }

    interface Playback {
        void start();
        void stop();
        void cancel();
    }

    interface EventListener {
        void onAdEvent();
    }
}

final class FutureLoadListener {
    FutureLoadListener(PendingFuture<Object> future) {
    }
}

final class BinderCallback {
    BinderCallback(AdViewBinder binder) {
    }
}

final class ViewabilityWebViewListener {
    ViewabilityWebViewListener(AdWebView webView) {
    }
}

final class WebViewEventListener {
    static WebViewEventListener create(AdWebView webView) {
        return new WebViewEventListener();
    }
}

interface ActiveViewTracker {
    void trackUnit(AdWebView webView);
    void register(AdWebView webView);
}

interface InteractionRecorder {
    void recordInteraction();
}

interface AdListenerRegistry {
    void addListener(Object listener, Executor executor);
}

interface AdVerificationProvider {
    VerificationSession getSession();
}

interface VerificationSession {
    void registerView(View view);
}

final class Flag<T> {
    private final T value;

    Flag(T value) {
        this.value = value;
    }

    T get() {
        return value;
    }
}

final class FlagRegistry {
    private static final FlagRegistry INSTANCE = new FlagRegistry();

    static FlagRegistry getInstance() {
        return INSTANCE;
    }

    static FlagRegistry instance() {
        return INSTANCE;
    }

    <T> T get(Flag<T> flag) {
        return flag.get();
    }

    <T> T getValue(Flag<T> flag) {
        return flag.get();
    }
}

final class Flags {
    static final Flag<Boolean> TRACK_VERIFICATION_SESSION = new Flag<>(false);
    static final Flag<Boolean> SKIP_WEBVIEW_EVENTS = new Flag<>(false);
    static final Flag<Boolean> AD_ID_SIGNAL_FLAG = new Flag<>(false);
    static final Flag<Boolean> TIMEOUT_ENABLED = new Flag<>(false);
    static final Flag<Integer> TIMEOUT_SECONDS = new Flag<>(0);
}

final class AdFlags {
    static final Flag<Long> locationTimeoutMs = new Flag<>(0L);
}

final class LocationFlags {
    static final Flag<Boolean> enabled = new Flag<>(false);
}

final class AfsFlags {
    static final Flag<String> publisherIdKey = new Flag<>("");
    static final Flag<Boolean> collectTcfData = new Flag<>(false);
    static final Flag<String> tcfDataToCollect = new Flag<>("[]");
}
