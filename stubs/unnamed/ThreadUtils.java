// Stand-in for Google Mobile Ads SDK internals (shared name, other families may add members).
package unnamed;

import android.os.Looper;

final class ThreadUtils {
    static void ensureInitialized() {
    }

    static Logger getLogger() {
        return new Logger();
    }

    static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
