package unnamed;

import android.util.Log;

/**
 * Only the two warning methods write to the Android log. Verbose, debug, info and error calls are
 * dropped.
 */
public class Logger2 {
	public static void logVerbose(String tag, String message) {
		// verbose output is disabled
	}

	public static void logDebug(String tag, String message) {
		// debug output is disabled
	}

	public static void logInfo(String tag, String message) {
		// info output is disabled
	}

	public static void logWarningWithThrowable(String tag, String message,
			Throwable throwable) {
		Log.w(tag, message, throwable);
	}

	public static void logWarning(String tag, String message) {
		Log.w(tag, message);
	}

	public static void logError(String tag, String message) {
		// error output is disabled
	}

	public static void logErrorWithThrowable(String tag, String message,
			Throwable throwable) {
		// error output is disabled
	}
}
