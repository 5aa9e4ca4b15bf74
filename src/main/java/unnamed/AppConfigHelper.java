/*
 * Reads and writes the app configuration, a JSON text kept in PreferenceStore under
 * "APP_CONFIGURATION" that holds a "modules" array whose entries carry a name, an enabled flag and
 * a configuration object. The ad-unit getters go through getModuleConfig to read keys of the
 * google_ads module, and isModuleEnabled reads the same stored text through the typed model.
 * mergeAppConfig and saveAppConfig write it. Each reader parses the stored string again on every
 * call, so a write is seen by the next read. The nested AesCipher turns strings into a Base64
 * ciphertext with '+', '/' and '=' swapped for other characters, and back.
 */
package unnamed;

import android.util.Base64;

import com.google.common.primitives.Bytes;

import com.torravio.btg.data.model.Btg.AppConfigurationResult;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigHelper {

  public static final byte[] reservedBytes = new byte[] { };
  public static final byte[] skipBytes = new byte[] { };
  public static final byte[] tailBytes = new byte[] { };
  public static final byte[] headBytes = new byte[] { };
  public static final byte[] spareBytes = new byte[] { };

  /**
   * Returns null when the module, its configuration or the key is missing: getModuleConfig then
   * yields an empty object, getString throws, and the exception is swallowed.
   */
  public static String getHomeAdUnit() {
    String result = null;
    try {
      result = getModuleConfig(AppModule.GOOGLE_ADS).getString("ad-unit-home-a");
    } catch (Exception ignore) {
    }
    return result;
  }

  /**
   * Same lookup as getHomeAdUnit with the live key, and null on any miss.
   */
  public static String getLiveAdUnit() {
    String result = null;
    try {
      result = getModuleConfig(AppModule.GOOGLE_ADS).getString("ad-unit-live-a");
    } catch (Exception ignore) {
    }
    return result;
  }

  public static String getPlayerAdUnit() {
    String result = null;
    try {
      result = getModuleConfig(AppModule.GOOGLE_ADS).getString("ad-unit-player-a");
    } catch (Exception ignore) {
    }
    return result;
  }

  /**
   * Never returns null. An empty JSONObject stands for no stored config, malformed JSON, a missing
   * "modules" array or no module whose name matches the enum value ignoring case.
   */
  public static JSONObject getModuleConfig(AppModule moduleName) {
    String appConfigurationJson = PreferenceStore.get(String.class, "APP_CONFIGURATION", null);

    if (appConfigurationJson == null) {
      return new JSONObject();
    }

    try {
      JSONObject resultAppConfig = new JSONObject(appConfigurationJson);
      JSONArray modules = resultAppConfig.getJSONArray("modules");
      // The first matching module wins. A module without a "name" throws, which ends the search
      // with an empty result even if a later entry would match.
      for (int i = 0; i < modules.length(); i++) {
        JSONObject module = modules.getJSONObject(i);
        if (module.getString("name").equalsIgnoreCase(AppModule.getValue(moduleName))) {
          return module.getJSONObject("configuration");
        }
      }
    } catch (JSONException ignored) {

    }
    return new JSONObject();
  }

  // Collects the bytes that are not in skipBytes, each put in front, and encodes them as Base64.
  public static String buildEncodedKey() {
    List<Byte> bytes = new ArrayList<>();

    for (byte headByte : headBytes) {
      if (Bytes.contains(skipBytes, headByte)) {
        continue;
      }
      // Inserting at index 0 reverses the order: head bytes a, b and tail byte c end up as c, b,
      // a, so the reversed tail bytes lead the output.
      bytes.add(0, headByte);
    }

    for (byte tailByte : tailBytes) {
      if (Bytes.contains(skipBytes, tailByte)) {
        continue;
      }
      bytes.add(0, tailByte);
    }

    int size = bytes.size();
    byte[] sparseArray = new byte[size];
    for (int i = 0; i < size; i++) {
      sparseArray[i] = bytes.get(i);
    }

    return Base64.encodeToString(sparseArray, Base64.NO_WRAP);
  }

  /**
   * Goes through the typed model instead of raw JSON. Only enabled == 1 counts as on; no stored
   * config, unparseable text or no matching name all give false.
   */
  public static boolean isModuleEnabled(AppModule appModule) {
    String appConfigurationJson = PreferenceStore.get(String.class, "APP_CONFIGURATION", null);

    if (appConfigurationJson == null) {
      return false;
    }

    AppConfigurationResult appConfigurationResult = DeviceUtils.fromJson(appConfigurationJson, AppConfigurationResult.class);

    if (appConfigurationResult == null) {
      return false;
    }

    for (AppConfigurationResult.Module module : appConfigurationResult.getModules()) {
      // The first name match decides, compared ignoring case.
      if (module.getName().equalsIgnoreCase(AppModule.getValue(appModule))) {
        return module.getEnabled() == 1;
      }
    }
    return false;
  }

  /**
   * Combines a received config with the stored one. If nothing usable is stored, a parseable
   * received config is saved as re-serialized JSON; an unparseable received config changes
   * nothing.
   */
  public static void mergeAppConfig(String receivedAppConfig) {
    String appConfigurationJson = PreferenceStore.get(String.class, "APP_CONFIGURATION", null);

    AppConfigurationResult appConfig = DeviceUtils.fromJson(appConfigurationJson, AppConfigurationResult.class);
    AppConfigurationResult appConfigTmp = DeviceUtils.fromJson(receivedAppConfig, AppConfigurationResult.class);

    if (appConfig == null || appConfigTmp == null) {
      if (appConfigTmp != null) {
        PreferenceStore.put("APP_CONFIGURATION", DeviceUtils.toJson(appConfigTmp), true);
      }
      return;
    }

    for (AppConfigurationResult.Module newModule : appConfigTmp.getModules()) {
      boolean found = false;
      for (AppConfigurationResult.Module module : appConfig.getModules()) {
        // Names are compared case-sensitively here, unlike the lookups above, so names that differ
        // only in case become separate modules.
        if (newModule.getName().equals(module.getName())) {
          found = true;
          module.setEnabled(newModule.getEnabled());
          module.setConfiguration(newModule.getConfiguration());

          // Clearing first makes the stored module's extra properties exactly the received ones,
          // so keys absent from the received module do not linger.
          module.getAdditionalProperties().clear();
          for (String key : newModule.getAdditionalProperties().keySet()) {
            module.setAdditionalProperty(key, newModule.getAdditionalProperties().get(key));
          }

          break;
        }
      }

      // Stored modules missing from the received config are kept: for stored a, b and received b,
      // c the result is a, the updated b, and c.
      if (!found) {
        appConfig.getModules().add(newModule);
      }
    }

    PreferenceStore.put("APP_CONFIGURATION", DeviceUtils.toJson(appConfig), true);
  }

  /**
   * Overwrites the stored config as given, with no parsing or merge.
   */
  public static void saveAppConfig(String receivedAppConfig) {
    PreferenceStore.put("APP_CONFIGURATION", receivedAppConfig, true);
  }

  public enum AppModule {
    CHAT("chat"),
    YOUBORA("youbora"),
    SOCCER_OPTA_WIDGETS_HISTORY_V2("soccer_opta_widgets_history_v2"),
    SOCCER_OPTA_WIDGETS_LIVE_V2("soccer_opta_widgets_live_v2"),
    IN_LIVE_SECTION("in_live_section"),
    NETWORKS("networks"),
    GOOGLE_ADS("google_ads"),
    DEVICE_CONTROL("device_control"),
    TOOLBOX_PLAYBACK("networks_toolbox"),
    BUNDESLIGA("bundesliga"),
    DVR("");

    AppModule(String readable) {
      value = readable;
    }

    /**
     * Matched against module names in the stored config; toString returns it rather than the
     * constant name.
     */
    public String value;

    public static String getValue(AppModule appModule) {
      return appModule.value;
    }

    @Override
    public String toString() {
      return this.value;
    }
  }

  public static class AesCipher {

    static final String ALGORITHM = "";
    static final String KEY = "";
    static final String INITIALIZATION_VECTOR = "";

    public static String encrypt(String value) {
      try {
        IvParameterSpec iv = new IvParameterSpec(INITIALIZATION_VECTOR.getBytes("UTF-8"));
        SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
        // Uses the platform default charset, and decrypt rebuilds the text with the same default.
        byte[] bytes = value.getBytes();
        byte[] encrypted_bytes = bytes;

        // Zero-pads the input to a multiple of 8 bytes
        if(encrypted_bytes.length % 8 != 0) {
          // Rounds up to the next multiple of 8: 13 bytes give 13 + 8 - 13 % 8 = 16, with trailing
          // zero bytes.
          encrypted_bytes = new byte[bytes.length + 8 - bytes.length % 8];
          System.arraycopy(bytes, 0, encrypted_bytes, 0, bytes.length);
        }

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(encrypted_bytes);

        // Swapping '+', '/' and '=' for '_', '~' and '*' keeps those three characters out of the
        // result; decrypt reverses the swap before decoding.
        return new String(Base64.encode(encrypted, Base64.NO_WRAP)).replace("+", "_").replace("/", "~").replace("=", "*");
      } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | IllegalArgumentException ex) {
        // Any listed failure yields an empty string, whereas decrypt reports failure with null.
        return "";
      }
    }

    public static String decrypt(String encrypted) {
      String encrypted_modified = encrypted.replace("_", "+").replace("~", "/").replace("*", "=");

      try {
        IvParameterSpec iv = new IvParameterSpec(INITIALIZATION_VECTOR.getBytes("UTF-8"));
        SecretKeySpec skeySpec = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");

        byte[] encrypted_bytes = Base64.decode(encrypted_modified, Base64.NO_WRAP);
        byte[] encrypted_bytes_mod = encrypted_bytes;

        // Applies the same round-up to the decoded bytes before decryption.
        if(encrypted_bytes.length % 8 != 0) {
          encrypted_bytes_mod = new byte[encrypted_bytes.length + 8 - encrypted_bytes.length % 8];
          System.arraycopy(encrypted_bytes, 0, encrypted_bytes_mod, 0, encrypted_bytes.length);
        }

        Cipher cipher = Cipher.getInstance(ALGORITHM);

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] decrypted = cipher.doFinal(encrypted_bytes_mod);

        // trim() removes the zero bytes that encrypt appended, and also any whitespace at either
        // end of the original text.
        return new String(decrypted).trim();
      } catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException ex) {
        // IllegalArgumentException is not in this list, so a Base64.decode failure on malformed
        // input is thrown to the caller rather than returning null.
        return null;
      }
    }
  }
}
