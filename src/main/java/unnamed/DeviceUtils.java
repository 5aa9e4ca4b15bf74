/*
 * Static helpers for the app's UI and device state. They cover device-type checks cached in static
 * fields, network and picture-in-picture checks, and system UI visibility toggles. JSON conversion
 * goes through the app's shared ObjectMapper, and a session reset clears stored keys, restarts at
 * the launch screen and empties the default Realm. isTablet relies on isTelevision, and
 * clearSessionAndRestart uses it to pick the launch target.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.torravio.btg.BTGApp;
import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.activity.LandingActivity;
import com.torravio.btg.presentation.ui.base.BaseBrightcovePlayerActivity;

import java.io.IOException;
import java.util.List;

public class DeviceUtils {
    /**
     * Both caches stay null until first computed and are then reused for the rest of the process,
     * so later configuration changes do not update them.
     */
    public static Boolean tabletCache;
    public static Boolean televisionCache;

    /**
     * Example: ["a","b","c"] gives "a, b, c"; a null or empty list gives the localized "nothing"
     * string.
     */
    public static String joinWithComma(List<String> list) {
        if (list != null) {
            String str = null;
            for (int i = 0; i < list.size(); i++) {
                if (str == null) {
                    str = (String) list.get(i);
                } else {
                    str = str + ", " + ((String) list.get(i));
                }
            }
            if (str != null) {
                return str;
            }
        }
        return BTGApp.getAppContext().getString(R.string.nothing);
    }

    /**
     * Closes the active player first, then removes the stored login, profile, favorites and
     * playback-setting keys before launching a fresh task.
     */
    public static void clearSessionAndRestart(Context context) {
        BaseBrightcovePlayerActivity.finishActive();
        PreferenceStore.remove("LOGIN");
        PreferenceStore.remove("GIGYA");
        PreferenceStore.remove("GIGYA_PROFILE");
        PreferenceStore.remove("GIGYA_PROFILE_TIME_EXPIRE");
        PreferenceStore.remove("GIGYA_USER");
        PreferenceStore.remove("GIGYA_PASS");
        PreferenceStore.remove("TOOLBOX");
        PreferenceStore.remove("TOOLBOX_PROFILES");
        PreferenceStore.remove("FAVOURITES_OOYALA");
        PreferenceStore.remove("FAVORITES_TOOLBOX");
        PreferenceStore.remove("REFRESH_XDR");
        PreferenceStore.remove("REFRESH_FAVORITE");
        PreferenceStore.remove("TIME_NOTIFICATION");
        PreferenceStore.remove("DATA_MOBILE");
        PreferenceStore.remove("QUALITY_VIDEO");
        PreferenceStore.remove("SUBTITLE_VIDEO");
        Intent intent = new Intent();
        // On a television the leanback launch intent's component is used; if there is none, or the
        // device is not a TV, LandingActivity is the target.
        Intent tvLaunch = isTelevision() ? context.getPackageManager().getLeanbackLaunchIntentForPackage(context.getPackageName()) : null;
        if (tvLaunch != null) {
            intent.setComponent(tvLaunch.getComponent());
        } else {
            intent.setClass(context, LandingActivity.class);
        }
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, so back navigation
        // cannot return into the cleared session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The database wipe runs after startActivity and any exception is ignored, so a failed
        // wipe still leaves the app restarted.
        try {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        } catch (Exception unused) {
        }
    }

    /**
     * Returns the model alone when it already starts with the manufacturer string (a
     * case-sensitive test); otherwise it returns manufacturer, a space, then the model.
     * StringUtils.capitalize is applied in both cases.
     */
    public static String getDeviceName() {
        String str = Build.MANUFACTURER;
        String str2 = Build.MODEL;
        if (str2.startsWith(str)) {
            return StringUtils.capitalize(str2);
        }
        return StringUtils.capitalize(str) + " " + str2;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    /**
     * Hides the support action bar when there is one, then sets fullscreen, hidden-navigation
     * layout flags; IMMERSIVE_STICKY is added only when the app's display config asks for it.
     */
    public static void enableImmersiveMode(Activity activity) {
        if (!(activity == null || !(activity instanceof AppCompatActivity) || ((AppCompatActivity) activity).getSupportActionBar() == null)) {
            ((AppCompatActivity) activity).getSupportActionBar().hide();
        }
        if (activity != null) {
            int i;
            if (BTGApp.displayConfig.stickyImmersive) {
                i = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else {
                i = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(i);
        }
    }

    /**
     * A null active network counts as disconnected; the mobile and Wi-Fi checks below also require
     * a connected network of that type.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns false below API 26. From API 29 the op is checked with unsafeCheckOpNoThrow, and
     * earlier with checkOpNoThrow.
     */
    public static boolean isPictureInPictureAllowed(Context context) {
        boolean allowed = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        // 0 is AppOpsManager.MODE_ALLOWED; the check uses this process's uid together with a fixed
        // package string.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), "com.torravio.btg") : appOpsManager.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), "com.torravio.btg")) == 0) {
            allowed = true;
        }
        return allowed;
    }

    public static boolean isTelevision() {
        if (televisionCache == null) {
            // Either system feature marks the device as a TV.
            televisionCache = Boolean.valueOf(BTGApp.getAppContext().getPackageManager().hasSystemFeature("android.hardware.type.television") || BTGApp.getAppContext().getPackageManager().hasSystemFeature("android.software.leanback"));
        }
        return televisionCache.booleanValue();
    }

    public static boolean isTablet() {
        if (tabletCache == null) {
            // A "Tablet" resource value, in any letter case, settles the answer without measuring
            // the screen.
            if (BTGApp.getAppContext().getString(R.string.type_device).equalsIgnoreCase("Tablet")) {
                tabletCache = Boolean.valueOf(true);
            } else {
                DisplayMetrics displayMetrics = BTGApp.getAppContext().getResources().getDisplayMetrics();
                // Physical size in inches comes from pixels divided by dpi. For example, 1200x1920
                // px at 240 dpi on both axes gives 5 by 8 inches and a diagonal of about 9.43.
                float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
                float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
                double sqrt = Math.sqrt(widthInches * widthInches + heightInches * heightInches);
                Configuration configuration = BTGApp.getAppContext().getResources().getConfiguration();
                boolean largeScreen = configuration.screenWidthDp >= 600 && configuration.screenHeightDp >= 600;
                // A tablet is one of three cases: both dp dimensions at least 600; a diagonal of
                // at least 7 inches with both dimensions over 500dp and density at least xhigh
                // (320); or a TV.
                tabletCache = Boolean.valueOf(largeScreen
                        || (sqrt >= 7.0d && configuration.screenWidthDp > 500 && configuration.screenHeightDp > 500 && configuration.densityDpi >= DisplayMetrics.DENSITY_XHIGH)
                        || isTelevision());
            }
        }
        return tabletCache.booleanValue();
    }

    public static void showSystemUi(Activity activity) {
        if (!(activity == null || !(activity instanceof AppCompatActivity) || ((AppCompatActivity) activity).getSupportActionBar() == null)) {
            ((AppCompatActivity) activity).getSupportActionBar().show();
        }
        if (activity != null) {
            // Leaving only LAYOUT_STABLE clears the fullscreen and hide-navigation flags that
            // enableImmersiveMode sets.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static float dpToPx(float f, Context context) {
        // Scales by densityDpi/160: for example, 10dp at 480 dpi gives 30px.
        return f * (context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Returns null for null input, for an IOException from parsing, or for a NullPointerException,
     * so callers cannot tell bad JSON from absent JSON.
     */
    public static <T> T fromJsonType(String str, TypeReference<T> typeReference) {
        if (str == null) {
            return null;
        }
        T t;
        try {
            t = BTGApp.getObjectMapper().readValue(str, typeReference);
        } catch (IOException | NullPointerException unused) {
            t = null;
        }
        return t;
    }

    public static <T> T fromJson(String str, Class<T> cls) {
        if (str == null) {
            return null;
        }
        T t;
        try {
            t = BTGApp.getObjectMapper().readValue(str, cls);
        } catch (IOException | NullPointerException unused) {
            t = null;
        }
        return t;
    }

    /**
     * Unlike fromJson, parse errors reach the caller as IOException; only null input or a
     * NullPointerException gives null.
     */
    public static <T> T fromJsonStrict(String str, Class<T> cls) throws IOException {
        if (str == null) {
            return null;
        }
        T t;
        try {
            t = BTGApp.getObjectMapper().readValue(str, cls);
        } catch (NullPointerException unused) {
            t = null;
        }
        return t;
    }

    /**
     * Always false on TVs. Elsewhere it needs API 26 or later and the system PiP feature; this
     * tests device support, while isPictureInPictureAllowed tests the app-op permission.
     */
    public static boolean isPipFeatureAvailable(Context context) {
        boolean isTelevision = isTelevision();
        boolean available = false;
        if (isTelevision) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
            available = true;
        }
        return available;
    }

    /**
     * Any serialization failure gives null instead of throwing.
     */
    public static <T> String toJson(T t) {
        String str;
        try {
            str = BTGApp.getObjectMapper().writeValueAsString(t);
        } catch (Exception unused) {
            str = null;
        }
        return str;
    }

    public static boolean isLandscape() {
        return BTGApp.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void openAppSettings(Context context) {
        // Opens the system app-details screen for this app's own package.
        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", android.net.Uri.fromParts("package", context.getPackageName(), null)));
    }
}
