/*
 * Writes the stored state a signed-in profile needs. ApiBase is pointed at the local servers, MX
 * is added as a served country, and the account, chosen profile, its expiry, toolbox token and
 * toolbox profiles go into PreferenceStore. Tests call start before building any activity.
 */
package com.torravio.btg.detail;

import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Toolbox.ResponseLoginToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;

import unnamed.ApiBase;
import unnamed.ContentImageLoader;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;

/** A signed-in session of profile prof-1 (toolbox tbx-prof-1, profiles in sync) against the local servers, as the start flow stores it. */
final class Session {
    private Session() {
    }

    static void start() {
        // LocalServers.start returns the base that ApiBase uses instead of its default.
        ApiBase.baseOverride = localserver.LocalServers.start();
        ProfileManager.primaryLocalities.add("MX");
        PreferenceStore.put("GIGYA", DeviceUtils.fromJson(
                "{\"data\":{\"sky_account_id\":\"acct-1001\",\"sky_uuid\":\"uuid-1\",\"locality_code\":\"MX\","
                        + "\"profiles\":[\"{\\\"id\\\":\\\"prof-1\\\",\\\"name\\\":\\\"Ana\\\",\\\"toolboxId\\\":\\\"tbx-prof-1\\\"}\"]}}",
                UserGigya.class), true);
        PreferenceStore.put("GIGYA_PROFILE", "{\"id\":\"prof-1\",\"name\":\"Ana\",\"toolboxId\":\"tbx-prof-1\"}", true);
        // Expiry is 30 days ahead: 30 × 24 × 3600 × 1000 = 2592000000 ms, beyond int range, hence
        // the long literal 30L.
        PreferenceStore.put("GIGYA_PROFILE_TIME_EXPIRE", System.currentTimeMillis() + 30L * 24 * 3600 * 1000, true);
        PreferenceStore.put("TOOLBOX", DeviceUtils.fromJson("{\"token\":\"tbx-test\"}", ResponseLoginToolbox.class), true);
        PreferenceStore.put("TOOLBOX_PROFILES", DeviceUtils.fromJson("[{\"id\":\"tbx-prof-1\",\"name\":\"Ana\"}]", ProfileToolbox[].class), true);
        ContentImageLoader.setLoggedIn(true);
    }
}
