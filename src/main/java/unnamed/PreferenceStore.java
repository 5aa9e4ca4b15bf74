package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.torravio.btg.BTGApp;

/**
 * App key/value store: each value is kept as Jackson JSON in the app's SharedPreferences, so a list
 * written with put can be read back as an array.
 */
public class PreferenceStore {
    public static final String PREFS_NAME = "BTG_PREFERENCES";

    public static SharedPreferences prefs() {
        // Looked up on each call; Android returns the same SharedPreferences object for a given
        // name.
        return BTGApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static <T> T get(Class<T> cls, String key, T defaultValue) {
        String json = prefs().getString(key, null);
        // A missing key, or JSON that reads back as null, yields defaultValue.
        T value = json == null ? null : DeviceUtils.fromJson(json, cls);
        return value != null ? value : defaultValue;
    }

    /**
     * Stores the value as JSON; commit writes at once, otherwise the write is applied in the
     * background.
     */
    public static void put(String key, Object value, boolean commit) {
        SharedPreferences.Editor editor = prefs().edit().putString(key, DeviceUtils.toJson(value));
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void remove(String key) {
        // Removal always commits at once, unlike put.
        prefs().edit().remove(key).commit();
    }
}
