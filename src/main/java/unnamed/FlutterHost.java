/*
 * The screen side of the TVX overlay: FlutterController calls showFlutterView on resume, and
 * Companion.getController reaches the shared controller.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * A screen that shows the TVX overlay of FlutterController.
 */
public interface FlutterHost {
    Companion Companion = new Companion();

    void showFlutterView();

    /**
     * Works only when the implementer is also a LifecycleOwner; otherwise the cast throws
     * ClassCastException.
     */
    default Lifecycle getHostLifecycle() {
        return ((LifecycleOwner) this).getLifecycle();
    }

    final class Companion {
        public FlutterController getController() {
            return FlutterController.Companion.getInstance();
        }
    }
}
