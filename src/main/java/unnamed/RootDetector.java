package unnamed;

import java.io.File;

/**
 * Tells whether the device is rooted: an su binary on the usual paths.
 */
public class RootDetector {
    public static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/su/bin/su"};

    public static boolean isRooted() {
        // Returns true on the first path that exists. Only these five fixed locations are checked.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
