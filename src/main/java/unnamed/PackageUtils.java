/*
 * Holds process-wide boolean switches, all starting true, and checks whether an app package is on
 * the device.
 */
package unnamed;

import android.content.pm.PackageManager;

/** Feature switches of the Toolbox paths, and the installed-app check. */
public class PackageUtils {

  public static boolean enabled = true;
  public static boolean toolboxEnabled = true;
  public static boolean toolboxLoginEnabled = true;
  public static boolean toolboxAvailable = true;
  public static boolean toolboxProfilesEnabled = true;
  public static boolean sessionEnabled = true;
  public static boolean favouritesEnabled = true;
  public static boolean bannerUniversalEnabled = true;

  /**
   * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
   * the return means the package was found.
   */
  public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
    try {
      packageManager.getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
