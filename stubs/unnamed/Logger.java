// Stand-in for Google Mobile Ads SDK internals (the ads SDK logger; shared name, other families may add members).
package unnamed;

import android.util.Log;

final class Logger {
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
