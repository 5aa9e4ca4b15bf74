/*
 * Manages the user's profile list, selected profile, favourites, cached-login check, locality
 * lookups and error mapping, all stored in PreferenceStore. The stored user record holds profiles
 * as JSON strings: getProfiles2 decodes them on every call, and the build and save methods encode
 * them again and send them to ProfileApi with the session cookie as the login token. syncProfiles
 * compares the stored profiles with the toolbox profiles loaded by ContentImageLoader and, when
 * they differ, hands the work to a ProfileSyncTask on a background thread. Several methods read
 * the stored user record without null checks, so they need a signed-in user to be stored.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.torravio.btg.BTGApp;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.Data;
import com.torravio.btg.data.model.Gigya.GigyaErrorResponse;
import com.torravio.btg.data.model.Gigya.UpdateProfilesRequesBody;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.presentation.ui.activity.CreatePerfilActivity;
import com.torravio.btg.presentation.ui.activity.SelectPerfilActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileManager {

    /**
     * Both sets are filled once by the static block below and queried directly, but they are
     * public and mutable, so anything a caller adds changes every later locality check.
     */
    public static final HashSet<String> primaryLocalities = new HashSet<String>();
    public static final HashSet<String> secondaryLocalities = new HashSet<String>();

    static {
        primaryLocalities.add("");
        primaryLocalities.add("");
        secondaryLocalities.add("");
        primaryLocalities.add("");
        secondaryLocalities.add("");
        primaryLocalities.add("");
        secondaryLocalities.add("");
        primaryLocalities.add("");
        secondaryLocalities.add("");
        primaryLocalities.add("");
        secondaryLocalities.add("");
        primaryLocalities.add("");
        secondaryLocalities.add("");
        primaryLocalities.add("");
        secondaryLocalities.add("");
    }

    /**
     * Builds a request holding one root profile as a JSON string. Its id is the account id, a
     * hyphen and the current time in milliseconds, so two calls in the same millisecond give the
     * same id. A stored user record with session info and data is required. If building the JSON
     * fails, the request is returned with an empty profile list.
     */
    public static UpdateProfilesRequesBody createDefaultProfileRequest(String toolboxId) {
        UserGigya userGigya = ProfileManager.getUserGigya();

        UpdateProfilesRequesBody req = new UpdateProfilesRequesBody();
        req.setLoginToken(userGigya.getSessionInfo().getCookieValue());
        req.setProfiles(new ArrayList<String>());

        try {
            JSONObject profile = new JSONObject();
            profile.put("id", userGigya.getData().getSkyAccountId() + "-" + Calendar.getInstance().getTimeInMillis());
            profile.put("toolboxId", toolboxId);
            profile.put("avatar", 1);
            profile.put("name", BTGApp.getAppContext().getString(R.string.select_perfil_name_default));
            profile.put("isRoot", true);

            req.getProfiles().add(profile.toString());

        } catch (JSONException e) {

        }

        return req;
    }

    /**
     * Encodes each non-null profile as a JSON string in list order. The root flag depends on
     * position, not on the profile's own isRoot: the first non-null entry becomes root. Null
     * entries are skipped and do not use up the root slot, so [null, A, B] makes A root and B not.
     */
    public static UpdateProfilesRequesBody buildUpdateRequest(List<UserProfile> profiles) {

        UserGigya userGigya = ProfileManager.getUserGigya();

        UpdateProfilesRequesBody req = new UpdateProfilesRequesBody();
        req.setLoginToken(userGigya.getSessionInfo().getCookieValue());
        req.setProfiles(new ArrayList<String>());

        boolean isRoot = true;

        for (UserProfile profile : profiles) {
            if (profile != null) {
                try {
                    JSONObject profJson = new JSONObject();
                    profJson.put("id", profile.getId());
                    profJson.put("toolboxId", profile.getToolboxId());
                    profJson.put("avatar", profile.getAvatar());
                    profJson.put("name", profile.getName());
                    profJson.put("isRoot", isRoot);

                    isRoot = false; // only first one can be root

                    req.getProfiles().add(profJson.toString());
                } catch (JSONException e) {

                }
            }
        }

        return req;
    }

    /**
     * Keeps only the profiles whose toolbox id ContentImageLoader knows. It pushes those profiles,
     * or an empty list when none remain, and rewrites the stored user record with the same
     * filtered list. It then clears the selected profile and its expiry and restarts the UI on
     * either the profile picker or the profile creator.
     */
    public static void saveProfilesAndNavigate() {
        UserGigya userGigya = ProfileManager.getUserGigya();

        List<UserProfile> profiles2Save = new ArrayList<>();

        ArrayList<String> savedProfiles = new ArrayList<>();

        for (UserProfile profile : ProfileManager.getProfiles2()) {

            // save only profiles whose toolbox is loaded
            if (ContentImageLoader.containsToolboxId(profile.getToolboxId())) {
                savedProfiles.add(DeviceUtils.toJson(profile));
                profiles2Save.add(profile);
            }
        }

        if (savedProfiles.size() == 0) {
            // no valid profiles: clear the remote profile list
            resetProfiles();
        } else {

            // save only valid profiles
            UpdateProfilesRequesBody req = buildUpdateRequest(profiles2Save);

            ProfileApi.updateProfiles(req, new ApiBase.ApiCallback() {
                @Override
                public void onSuccess(Object apiCallResponse, long requestId) {

                }

                @Override
                public void onError(Object apiErrorResponse, Throwable throwable, long requestId) {

                }

                @Override
                public void onFailure(Object failureResponse, Throwable throwable, long requestId) {

                }
            });
        }

        // update gigya preferences
        Data gigyaData = userGigya.getData();
        // This write must come before the navigation below, because getProfiles2 there reads the
        // filtered list back from the store to choose where to go.
        gigyaData.setProfiles(savedProfiles);
        userGigya.setData(gigyaData);
        PreferenceStore.put("GIGYA", userGigya, true);

        // clean gigya
        PreferenceStore.remove("GIGYA_PROFILE_TIME_EXPIRE");
        // With both keys removed, isProfileExpired reports expired afterwards, so a profile has to
        // be chosen again.
        PreferenceStore.remove("GIGYA_PROFILE");

        Intent navi = new Intent();
        // With at least one saved profile the user goes to the selection screen. With none, the
        // user goes to the creation screen, which also receives the create-type extra set to 0.
        Class goto_nav = getProfiles2().size() > 0 ? SelectPerfilActivity.class : CreatePerfilActivity.class;
        navi.setClass(BTGApp.getAppContext(), goto_nav);

        if (getProfiles2().size() == 0) {
            navi.putExtra("BUNDLE_TYPE_CREATE", 0);
        }

        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK drops
        // the existing back stack, so the previous screens cannot be returned to.
        navi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        BTGApp.getAppContext().startActivity(navi);
    }


    /**
     * Reads the stored id array, appends the id and writes the list back. There is no duplicate
     * check, so adding an id twice stores it twice.
     */
    public static void addFavourite(String id) {
        String[] favourites = PreferenceStore.get(String[].class, "FAVOURITES_OOYALA", new String[0]);
        List<String> fav = new ArrayList<>(Arrays.asList(favourites));
        fav.add(id);
        PreferenceStore.put("FAVOURITES_OOYALA", fav, true);
    }


    /**
     * List.remove(Object) drops only the first matching id and does nothing when the id is absent.
     * After a double add, one removal still leaves the id a favourite.
     */
    public static void removeFavourite(String id) {
        String[] favourites = PreferenceStore.get(String[].class, "FAVOURITES_OOYALA", new String[0]);
        List<String> fav = new ArrayList<>(Arrays.asList(favourites));
        fav.remove(id);
        PreferenceStore.put("FAVOURITES_OOYALA", fav, true);
    }


    public static void saveLoginTimestamp(Long timestamp) {
        // save timestamp
        PreferenceStore.put("LAST_LOGIN_TIMESTAMP", timestamp, true);
    }

    /**
     * Any exception while reading the stored value becomes 0, which isCachedLoginValid then treats
     * as an expired login.
     */
    public static long getLastLoginTimestamp() {

        long lastLoginTimestamp;

        try {
            // retrieve login timestamp
            lastLoginTimestamp = PreferenceStore.get(Long.class, "LAST_LOGIN_TIMESTAMP", 0L);
        } catch (Exception e) {
            lastLoginTimestamp = 0L;
        }
        return lastLoginTimestamp;
    }

    /**
     * Valid only when both cached tokens are non-null and non-empty and the last login falls
     * inside the window checked below. For example, a login five hours ago gives 18,000,000 ms,
     * which is below 21,600,000, so it is valid. With no timestamp stored the value is 0, and the
     * difference is far above the limit.
     */
    public static boolean isCachedLoginValid() {

        UserGigya userGigya = getUserGigya();

        long lastLoginTimestamp = 0;

        // check if not null
        boolean userStillValid = false;

        if (userGigya != null && userGigya.getCognCreds() != null) {

            userStillValid = userGigya.getCognCreds().getAccessToken() != null
                    && userGigya.getCognCreds().getConfigToken() != null && !TextUtils.isEmpty(userGigya.getCognCreds().getConfigToken())
                    && !TextUtils.isEmpty(userGigya.getCognCreds().getAccessToken());

            if (userStillValid) {
                lastLoginTimestamp = getLastLoginTimestamp();
                // cached credentials stay valid for six hours after the last login
                userStillValid = System.currentTimeMillis() - lastLoginTimestamp < 21600000L;
            }
        }
        new StringBuilder().append("isCachedUserStillValid() = ").append(userStillValid).append(", lastLogin = ").append(new Date(lastLoginTimestamp));

        return userStillValid;
    }


    public static boolean isSpecialCode(String code) {
        return "".equalsIgnoreCase(code)
                || "".equalsIgnoreCase(code)
                || "".equalsIgnoreCase(code);
    }

    public static boolean isPrimaryLocality(String code) {

        if (code == null) {
            return false;
        }

        return getPrimaryLocalities().contains(code);
    }

    /**
     * The locality code comes from getLocalityCode2, which dereferences the stored user record and
     * its data without null checks, so a stored user with data is required.
     */
    public static boolean isSecondaryLocality() {
        String locality = ProfileManager.getLocalityCode2();

        return secondaryLocalities.contains(locality);
    }

    /* *******************
     * PROFILES utils methods
     * *******************
     */

    public static boolean hasProfiles() {
        List<UserProfile> profiles = ProfileManager.getProfiles2();
        return !new ArrayList<>(profiles).isEmpty();
    }

    /**
     * Decodes the stored JSON profile strings into a new list on every call, skipping entries for
     * which fromJson returns null. Changes to the returned list take effect only once they are
     * written back, as pushProfiles and saveProfilesAndNavigate do.
     */
    public static List<UserProfile> getProfiles2() {

        List<UserProfile> profs = new ArrayList<UserProfile>();

        UserGigya userGigya = ProfileManager.getUserGigya();

        if (userGigya != null && userGigya.getData() != null && userGigya.getData().getProfiles() != null) {
            for (String profile : userGigya.getData().getProfiles()) {
                UserProfile userProfile = DeviceUtils.fromJson(profile, UserProfile.class);
                if (userProfile != null) {
                    profs.add(userProfile);
                }
            }
        }
        return profs;
    }

    /**
     * The stored value is an absolute expiry time in milliseconds. A missing value (-1), or one
     * not in the future, counts as expired. A future expiry still counts as expired when the
     * selected profile is no longer in the stored profile list.
     */
    public static boolean isProfileExpired() {

        long timeExpireProfile = PreferenceStore.get(Long.class, "GIGYA_PROFILE_TIME_EXPIRE", -1L);

        boolean expired = !(timeExpireProfile != -1 && timeExpireProfile - Calendar.getInstance().getTimeInMillis() > 0);

        if (!expired) {
            expired = !isSelectedProfileInList();
        }

        return expired;
    }

    public static String getLocalityCode2() {
        return getUserGigya().getData().getLocalityCode();
    }

    public static UserGigya getUserGigya() {
        return PreferenceStore.get(UserGigya.class, "GIGYA", null);
    }

    public static Set<String> getPrimaryLocalities() {
        return primaryLocalities;
    }

    public static boolean isGuestSession() {

        UserGigya userGigya = ProfileManager.getUserGigya();

        if (userGigya != null && userGigya.getData() != null) {
            return "".equalsIgnoreCase(userGigya.getData().getSkyUuid());
        }
        return false;
    }

    public static boolean isTemporarySession() {

        UserGigya userGigya = ProfileManager.getUserGigya();

        if (userGigya != null && userGigya.getData() != null) {
            return "".equalsIgnoreCase(userGigya.getData().getSkyUuid());
        }
        return false;
    }

    public static boolean isAnonymousSession() {

        UserGigya userGigya = ProfileManager.getUserGigya();

        if (userGigya != null && userGigya.getData() != null) {
            return "".equalsIgnoreCase(userGigya.getData().getSkyUuid());
        }
        return false;
    }


    /**
     * Uses an exact, case-sensitive match over the stored array. It returns false when nothing is
     * stored or when the id is null.
     */
    public static boolean isFavourite(String id) {

        String[] favourites = PreferenceStore.get(String[].class, "FAVOURITES_OOYALA", null);

        if (favourites != null) {
            for (int i = 0; i < favourites.length; i++) {
                if (favourites[i].equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static UserProfile loadSelectedProfile() {

        String jsonProfile = PreferenceStore.get(String.class, "GIGYA_PROFILE", null);
        return DeviceUtils.fromJson(jsonProfile, UserProfile.class);
    }

    public static void updateSelectedProfile(UserProfile profile) {
        // null clears the selection
        if (profile == null) {
            PreferenceStore.remove("GIGYA_PROFILE");
        } else {
            PreferenceStore.put("GIGYA_PROFILE", DeviceUtils.toJson(profile), true);
        }
    }

    /**
     * Compares ids case-insensitively and returns false when no profile is selected. The selected
     * profile's id must be non-null, since it is the receiver of the comparison.
     */
    public static boolean isSelectedProfileInList() {

        UserProfile selected = loadSelectedProfile();

        if (selected != null) {
            List<UserProfile> profiles = getProfiles2();
            for (UserProfile prof : profiles) {
                if (selected.getId().equalsIgnoreCase(prof.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the position of the selected profile in the stored list, or 0 when it is not found,
     * so a missing match looks the same as the first entry. Unlike isSelectedProfileInList, ids
     * are compared case-sensitively, and a stored selection is required because its id is read
     * without a null check.
     */
    public static int findSelectedProfileIndex() {
        UserProfile userProfile = loadSelectedProfile();
        List<UserProfile> profs = ProfileManager.getProfiles2();

        int selectedPosition = 0;

        for (int i = 0; i < profs.size(); i++) {
            UserProfile loaded = profs.get(i);
            if (userProfile.getId().equals(loaded.getId())) {
                selectedPosition = i;
                break;
            }
        }
        return selectedPosition;
    }

    /**
     * Profiles with a null or empty toolbox id never match, so a null or empty argument always
     * gives false.
     */
    public static boolean hasProfileForToolbox(String toolboxId) {
        List<UserProfile> idxProfiles = ProfileManager.getProfiles2();

        boolean found = false;

        for (int i = 0; i < idxProfiles.size(); i++) {
            UserProfile userProfile = idxProfiles.get(i);

            if (userProfile != null && userProfile.getToolboxId() != null && !userProfile.getToolboxId().isEmpty() && userProfile.getToolboxId().equals(toolboxId)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Unlike createDefaultProfileRequest, this only builds a local, editable profile object and
     * sends nothing. The toolbox id is the four-character string "null", not a null reference, so
     * the null and empty checks in hasProfileForToolbox do not exclude it.
     */
    public static UserProfile createDefaultProfile() {
        UserGigya userGigya = ProfileManager.getUserGigya();

        UserProfile defaultProfile = new UserProfile();
        defaultProfile.setId(userGigya.getData().getSkyAccountId() + "-" + Calendar.getInstance().getTimeInMillis());
        defaultProfile.setName(BTGApp.getAppContext().getString(R.string.select_perfil_name));
        defaultProfile.setEdit(true);
        defaultProfile.setToolboxId("null");

        return defaultProfile;
    }

    /**
     * Returns false when the feature flag is off or the toolbox list has not loaded yet. It
     * returns true when the loaded list is null or its size differs from the stored profile count.
     * Otherwise all toolbox ids and all profile toolbox ids go into one set, and they match only
     * if the set is as large as the profile list. Toolboxes A and B with profiles pointing to A
     * and B give {A, B}, size 2, so they are in sync. Profiles pointing to A and C give {A, B, C},
     * size 3, so they are out of sync.
     */
    public static boolean isProfileOutOfSync() {

        if (!PackageUtils.toolboxProfilesEnabled) {
            return false;
        }
        List<ProfileToolbox> ctxToolboxes = ContentImageLoader.getToolboxProfiles();

        if (!ContentImageLoader.isLoaded()) {
            return false;
        }
        if (ctxToolboxes == null) {
            return true;
        }

        List<UserProfile> profiles = ProfileManager.getProfiles2();

        if (profiles.size() != ctxToolboxes.size()) {
            return true;
        }

        Set<String> distincIds = new HashSet<>(ctxToolboxes.size());
        // The size check above keeps profiles.get(i) in range. Pairing by index does not matter,
        // because both ids go into the same set.
        for (int i = 0; i < ctxToolboxes.size(); i++) {
            ProfileToolbox toolbox = ctxToolboxes.get(i);
            UserProfile profile = profiles.get(i);

            distincIds.add(toolbox.getId());
            distincIds.add(profile.getToolboxId());
        }

        distincIds.size();
        profiles.size();

        return distincIds.size() != profiles.size();
    }

    /**
     * Sends an empty profile list, with the current session cookie as the login token, to clear
     * the remote profiles. The local store is not changed here, and a stored user record with
     * session info is required.
     */
    public static void resetProfiles() {

        UserGigya userGigya = ProfileManager.getUserGigya();

        UpdateProfilesRequesBody req = new UpdateProfilesRequesBody();
        req.setLoginToken(userGigya.getSessionInfo().getCookieValue());
        req.setProfiles(new ArrayList<String>());

        ProfileApi.updateProfiles(req, new ApiBase.ApiCallback() {
            @Override
            public void onSuccess(Object apiCallResponse, long requestId) {

            }

            @Override
            public void onError(Object apiErrorResponse, Throwable throwable, long requestId) {

            }

            @Override
            public void onFailure(Object failureResponse, Throwable throwable, long requestId) {

            }
        });
    }

    /**
     * Maps a service error to a Throwable carrying a user-facing message. Only codes 500026 and
     * 500000 produce an IOException; every other case, including a null response, gives a plain
     * Throwable. With no error code, a Forbidden message maps to the unexpected-error text and
     * anything else uses the error details. For example, code 400025 falls in 400020 to 400029 and
     * maps to the wrong-credentials message.
     */
    public static Throwable toErrorThrowable(GigyaErrorResponse errorResponse) {
        String errorMsg;

        if (errorResponse == null) {
            errorMsg = BTGApp.getAppContext().getString(R.string.error_network);
        } else {
            if (errorResponse.getErrorCode() == null && errorResponse.getAdditionalProperties() != null && errorResponse.getAdditionalProperties().containsKey("message") && "Forbidden".equalsIgnoreCase((String) errorResponse.getAdditionalProperties().get("message"))) {
                errorMsg = BTGApp.getAppContext().getString(R.string.error_unexpected_error);
            } else if (errorResponse.getErrorCode() == null) {
                errorMsg = errorResponse.getErrorDetails();
            } else if (errorResponse.getErrorCode() == 500026 || errorResponse.getErrorCode() == 500000) {
                errorMsg = BTGApp.getAppContext().getString(R.string.error_network);
                return new IOException(errorMsg);
            } else {
                if (errorResponse.getErrorCode() == 403048) {
                    errorMsg = BTGApp.getAppContext().getString(R.string.common_unexpected_error);
                } else if (errorResponse.getErrorCode() >= 400020 && errorResponse.getErrorCode() < 400030) {
                    errorMsg = BTGApp.getAppContext().getString(R.string.error_user_or_pass_incorrect);
                } else if (errorResponse.getErrorCode() == 403041|| errorResponse.getErrorCode() == 401030 || errorResponse.getErrorCode() == 403007 || errorResponse.getErrorCode() == 403005 || errorResponse.getErrorCode() == 403042 || errorResponse.getErrorCode() == 403120) {
                    errorMsg = BTGApp.getAppContext().getString(R.string.error_user_or_pass_incorrect);
                } else {
                    errorMsg = errorResponse.getErrorDetails();
                }
            }
        }

        return new Throwable(errorMsg);
    }

    /* *******************
     * TBX DEFAULT PROFILE methods
     * *******************
     */

    public static void syncProfiles(final ProfileCallback callback) {

        // When out of sync, reconciliation runs on a new thread and the task reports completion.
        // Otherwise the callback, if present, runs at once on the calling thread.
        if (ProfileManager.isProfileOutOfSync()) {
            ProfileSyncTask task = new ProfileSyncTask(callback);
            new Thread(task).start();
        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    /**
     * A new four-element array is built on every call, so changing the returned array affects no
     * other caller.
     */
    public static int[] getAvatarResources() {
        return new int[]{R.drawable.img_user_1,
                R.drawable.img_user_2,
                R.drawable.img_user_3,
                R.drawable.img_user_4
        };
    }

    /**
     * Completion signal for syncProfiles. ProfileSyncTask posts it to the main looper, while
     * ProfileSyncCallback calls it directly on the thread that delivers the API response.
     */
    public interface ProfileCallback {
        void onFinished();
    }
}
