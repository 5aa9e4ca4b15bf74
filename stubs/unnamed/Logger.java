// Stand-in for Google Mobile Ads and Firebase measurement internals (the SDK logger; shared name, other families may add members).
package unnamed;

import android.util.Log;

final class Logger {
    Level error() {
        return (message, value) -> Log.e("Measurement", message + " " + value);
    }

    Level verbose() {
        return (message, value) -> Log.v("Measurement", message + " " + value);
    }

    interface Level {
        void log(String message, Object value);

        default void log(String message) {
            log(message, "");
        }
    }

    void e(Throwable error, String message) {
        Log.e("Ads", message, error);
    }

    static void d(String message, Throwable error) {
        Log.d("Ads", message, error);
    }

    static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
