/*
 * Keeps one FlutterEngine for the whole app and the player screen it is attached to.
 * Companion.initialize must run first: it builds the engine on the application context and
 * registers TvxVideoPlugin. Every instance method dereferences engine, so none works before
 * initialize or after destroy. attach ties the engine to the host activity, resume, pause and stop
 * pass lifecycle states to it, detach drops the screen references, and destroy releases the
 * engine.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import io.flutter.embedding.android.FlutterView;

/**
 * Runs the TVX overlay: one engine for the app with TvxVideoPlugin registered, attached to the
 * player screen that shows it.
 */
public class FlutterController {
    public static final Companion Companion = new Companion();
    private static final FlutterController instance = new FlutterController();

    public FlutterEngine engine;
    public FlutterView view;
    public FlutterHost host;
    public Lifecycle lifecycle;

    public boolean isInitialized() {
        return engine != null;
    }

    public void attach(FlutterView view, FlutterHost host, Lifecycle lifecycle) {
        this.view = view;
        this.host = host;
        this.lifecycle = lifecycle;
        // The host is cast to Activity, so any FlutterHost passed here must also be an Activity or
        // the cast throws.
        engine.attachToActivity((Activity) host);
    }

    public void resume() {
        engine.appIsResumed();
        // A resume before attach only resumes the engine, because there is no host yet to show the
        // overlay.
        if (host != null) {
            host.showFlutterView();
        }
    }

    public void pause() {
        engine.appIsInactive();
    }

    public void stop() {
        engine.appIsPaused();
    }

    public void detach() {
        engine.detachFromActivity();
        view = null;
        host = null;
        lifecycle = null;
    }

    public void destroy() {
        engine.destroy();
        engine = null;
    }

    public static final class Companion {
        public FlutterController getInstance() {
            return instance;
        }

        public void initialize(Activity activity) {
            instance.engine = new FlutterEngine(activity.getApplicationContext());
            instance.engine.addPlugin(new TvxVideoPlugin());
        }
    }
}
