package unnamed;

import android.content.Context;
import android.os.Build;

public class StringUtils {

    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) return str;
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * Prefixes a host with https:// or http://, as the secure setting says.
     */
    public static String addProtocol(String host, boolean secure) {
        return (secure ? "https://" : "http://") + host;
    }

    public static String userAgent(Context context) {
        return System.getProperty("http.agent", "Android " + Build.VERSION.RELEASE);
    }
}
