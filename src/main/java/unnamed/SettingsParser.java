/*
 * Reads settings_version from the JSON, then hands the whole object and the store to the transform
 * chosen for that version.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsParser {
  public final SettingsStore settingsStore;

  public SettingsParser(SettingsStore settingsStore) {
    this.settingsStore = settingsStore;
  }

  public static SettingsTransform forVersion(int settingsVersion) {
    // Only version 3 has its own transform. Any other number, including unknown ones, gets the
    // default.
    switch (settingsVersion) {
      case 3:
        return new SettingsV3Transform();
      default:
        return new DefaultSettingsTransform();
    }
  }

  public Settings parse(JSONObject json) throws JSONException {
    final int settingsVersion = json.getInt("settings_version");

    return forVersion(settingsVersion).transform(settingsStore, json);
  }
}
