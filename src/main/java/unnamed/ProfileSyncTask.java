/*
 * Reconciles the stored user profiles with the loaded toolbox profiles off the main thread. run
 * deletes non-admin toolboxes that no profile uses, points root profiles at the admin toolbox, and
 * requests a new toolbox for each other profile whose toolbox id is not loaded, tracking each
 * request in pendingCreations. ProfileSyncCallback fills in the created ids. Once nothing is
 * pending, pushProfiles saves the profile and toolbox lists locally and sends the profiles to
 * ProfileApi. The public fields are the state shared with that callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.torravio.btg.data.model.Gigya.UpdateProfilesRequesBody;
import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSyncTask implements Runnable {

  public final ProfileManager.ProfileCallback callback;
  public String adminToolboxId;
  public List<ProfileToolbox> toolboxProfiles;
  public List<UserProfile> allProfiles;
  public UserProfile selectedProfile;
  /**
   * Set once the caller has been told the selected profile is usable. The completion paths check
   * it and call onFinished only if no earlier notification happened.
   */
  public boolean selectedProfileReady;
  /**
   * Maps each request id returned by TbxApi.createProfile to the profile waiting for its toolbox.
   * It is created in run and emptied by the callbacks.
   */
  public HashMap<Long, UserProfile> pendingCreations;

  public ProfileSyncTask(ProfileManager.ProfileCallback callback) {
    this.callback = callback;
    adminToolboxId = null;
    selectedProfileReady = false;
  }

  /**
   * Does nothing, not even the local saves, when no session cookie is stored. Each profile keeps
   * its own isRoot flag here, unlike ProfileManager.buildUpdateRequest, which makes the first
   * entry root.
   */
  public void pushProfiles() {

    UserGigya userGigya = ProfileManager.getUserGigya();

    if (userGigya == null || userGigya.getSessionInfo() == null || userGigya.getSessionInfo().getCookieValue() == null) {
      return;
    }

    UpdateProfilesRequesBody req = new UpdateProfilesRequesBody();
    req.setLoginToken(ProfileManager.getUserGigya().getSessionInfo().getCookieValue());
    req.setProfiles(new ArrayList<String>());

    ArrayList<String> newProfiles = new ArrayList<String>();
    for (UserProfile profile : allProfiles) {
      JSONObject object = new JSONObject();
      try {
        object.put("avatar", profile.getAvatar());
        object.put("id", profile.getId());
        object.put("isRoot", profile.isRoot());
        object.put("name", profile.getName());
        object.put("toolboxId", profile.getToolboxId());
        req.getProfiles().add(object.toString());

        newProfiles.add(object.toString());
      } catch (JSONException f) {
      }
    }

    userGigya.getData().setProfiles(newProfiles);
    PreferenceStore.put("GIGYA", userGigya, true);

    PreferenceStore.put("TOOLBOX_PROFILES", toolboxProfiles, true);

    // we dont care about callback here
    ProfileApi.updateProfiles(req, null);
  }

  @Override
  public void run() {
    toolboxProfiles = ContentImageLoader.getToolboxProfiles();
    allProfiles = ProfileManager.getProfiles2();

    // Removals go to a copy, because removing from toolboxProfiles while iterating over it would
    // throw ConcurrentModificationException. The original list is then refilled in place.
    List<ProfileToolbox> cleanProfiles = new ArrayList<ProfileToolbox>(toolboxProfiles);

    for (ProfileToolbox toolbox : toolboxProfiles) {
      // If several toolboxes are marked admin, the last one's id is kept.
      if (toolbox.getProps() != null && Boolean.TRUE.equals(toolbox.getProps().getIsAdmin())) {
        adminToolboxId = toolbox.getId();
      } else if (!ProfileManager.hasProfileForToolbox(toolbox.getId())) {
        new StringBuilder().append("deleting toolbox profile + ").append(toolbox);
        TbxApi.deleteProfile(toolbox.getId(), null);
        cleanProfiles.remove(toolbox);
      }
    }

    toolboxProfiles.clear();
    toolboxProfiles.addAll(cleanProfiles);

    selectedProfile = ProfileManager.loadSelectedProfile();

    pendingCreations = new HashMap<>();
    for (UserProfile profile : allProfiles) {
      // Root profiles are linked to the admin toolbox and never get a new toolbox created. Without
      // an admin toolbox they fall through to the checks below.
      if (profile.isRoot() && adminToolboxId != null) {
        profile.setToolboxId(adminToolboxId);
        continue;
      }

      if (ContentImageLoader.containsToolboxId(profile.getToolboxId())) {
        if (selectedProfile != null && profile.getId().equals(selectedProfile.getId())) {
          // Posted to the main looper because run executes on a background thread.
          Handler h = new Handler(Looper.getMainLooper());
          if (callback != null) h.post(callback::onFinished);
          selectedProfileReady = true;
        }
        continue;
      }

      ProfileToolboxItem newItem = new ProfileToolboxItem(profile.getName(), "4");

      new StringBuilder().append("Creating TBX Profile for ").append(profile);
      long requestId = TbxApi.createProfile(newItem, new ProfileSyncCallback(this));

      pendingCreations.put(requestId, profile);
    }

    // With no creations outstanding, no callback will fire, so notification and the push happen
    // here.
    if (pendingCreations.isEmpty()) {
      if (!selectedProfileReady && callback != null) {
        Handler h = new Handler(Looper.getMainLooper());
        h.post(callback::onFinished);
      }
      pushProfiles();
    }
  }
}
