/*
 * Wraps android.os.Trace sections and skips them below API 18. Each begin must be paired with an
 * end on the same thread.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

public final class TraceUtils {

    // android.os.Trace is only available from API 18 on.

    public static void beginSectionIfSupported(String section) {
        if (AndroidUtil.sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            beginSection(section);
        }
    }

    public static void endSectionIfSupported() {
        if (AndroidUtil.sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            endSection();
        }
    }

    public static void beginSection(String section) {
        Trace.beginSection(section);
    }

    public static void endSection() {
        Trace.endSection();
    }

}
