/*
 * Checks how ProfileManager decides whether the selected profile can still be used. A user with
 * two profiles is kept in PreferenceStore and one of them is selected. The test then moves the
 * stored expiry time and shrinks the account's profile list. It expects isProfileExpired to report
 * true once the expiry has passed, and also once the selected profile is gone from the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Gigya.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProfileManagerTest {

    /**
     * Gives each profile a toolbox id made of "tbx-" and the profile id, so "prof-1" becomes
     * "tbx-prof-1".
     */
    private static UserProfile profile(String id, String name) {
        UserProfile profile = new UserProfile();
        profile.setId(id);
        profile.setName(name);
        profile.setToolboxId("tbx-" + id);
        return profile;
    }

    @Test
    public void selectedProfileHoldsUntilItsExpiryAndWhileTheAccountStillHasIt() {
        UserGigya user = DeviceUtils.fromJson("{\"sessionInfo\":{\"cookieValue\":\"st-1\"},\"data\":{\"sky_account_id\":\"acct-1\"}}", UserGigya.class);
        PreferenceStore.put("GIGYA", user, true);
        UserProfile ana = profile("prof-1", "Ana");
        UserProfile kids = profile("prof-2", "Kids");
        user.getData().setProfiles(new ArrayList<>(ProfileManager.buildUpdateRequest(Arrays.asList(ana, kids)).getProfiles()));
        // The user is stored again once setProfiles has run, so the stored copy carries both
        // profiles.
        PreferenceStore.put("GIGYA", user, true);

        ProfileManager.updateSelectedProfile(kids);
        // The expiry is set one hour (3600000 ms) ahead. With Kids selected, that gives index 1
        // (its place in the list) and not expired.
        PreferenceStore.put("GIGYA_PROFILE_TIME_EXPIRE", System.currentTimeMillis() + 3600000L, true);
        assertEquals(2, ProfileManager.getUserGigya().getData().getProfiles().size());
        assertEquals("prof-2", ProfileManager.loadSelectedProfile().getId());
        assertEquals(1, ProfileManager.findSelectedProfileIndex());
        assertFalse(ProfileManager.isProfileExpired());

        // An expiry 1000 ms in the past is enough on its own to report expired.
        PreferenceStore.put("GIGYA_PROFILE_TIME_EXPIRE", System.currentTimeMillis() - 1000L, true);
        assertTrue(ProfileManager.isProfileExpired());

        PreferenceStore.put("GIGYA_PROFILE_TIME_EXPIRE", System.currentTimeMillis() + 3600000L, true);
        // The expiry is an hour ahead again, but the account now lists only Ana. The still
        // selected Kids profile must therefore count as expired.
        user.getData().setProfiles(new ArrayList<>(ProfileManager.buildUpdateRequest(Arrays.asList(ana)).getProfiles()));
        PreferenceStore.put("GIGYA", user, true);
        assertTrue(ProfileManager.isProfileExpired());
    }
}
