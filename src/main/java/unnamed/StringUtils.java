package unnamed;

import android.content.Context;
import android.os.Build;

public class StringUtils {

  /** Upper-cases the first letter and leaves the rest as it is ("lun" gives "Lun"). */
  public static String capitalize(String text) {
    // Null and "" come back unchanged, so substring never runs on an empty string.
    if (text == null || text.isEmpty()) return text;
    return text.substring(0, 1).toUpperCase() + text.substring(1);
  }

  /** A catalogue word as a title: "MOVIE" and "movie" both give "Movie". */
  public static String toTitle(String text) {
    // Lower-cases everything first, so "tV SHOW" gives "Tv show".
    return text == null ? null : capitalize(text.toLowerCase());
  }

  public static String formatTitle(String text) { return toTitle(text); }

  public static String formatAssetType(String type) { return toTitle(type); }

  public static String userAgent(Context context) {
    String version = "";
    try {
      // If the package info cannot be read, version stays "", giving "pkg/ (Linux; ...)".
      version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception ignored) {
    }
    return context.getPackageName() + "/" + version + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
  }

  /** Puts http:// or https:// in front of a host that has no scheme yet. */
  public static String addProtocol(String url, boolean secure) {
    if (url == null || url.startsWith("http://") || url.startsWith("https://")) return url;
    return (secure ? "https://" : "http://") + url;
  }
}
