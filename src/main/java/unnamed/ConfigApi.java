/*
 * Holds the version check and configuration requests of the start screen; both are sent through
 * BtgApi.
 */
package unnamed;

import com.torravio.btg.BTGApp;
import com.torravio.btg.data.model.Btg.ResponseValidateVersion;

/**
 * Version check and configuration calls of the start screen
 */
public class ConfigApi extends ApiBase {

    /**
     * GET https://api.btg.example/btg/version?platform=android&version={versionName}
     */
    public static long validateVersion(ApiCallback listener) {
        String version = "";
        try {
            // Reads the installed package's versionName; on any failure it stays empty and the
            // check is sent with an empty version value.
            version = BTGApp.getAppContext().getPackageManager().getPackageInfo(BTGApp.getAppContext().getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return BtgApi.call("GET", "https://api.btg.example/btg/version?platform=android&version=" + version, null, null, ResponseValidateVersion.class, listener);
    }

    /**
     * GET https://api.btg.example/btg/config
     */
    public static long getConfiguration(String token, ApiCallback listener) {
        return BtgApi.getAppConfiguration(token, listener);
    }
}
