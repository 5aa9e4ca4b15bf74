/*
 * Completes one toolbox-profile creation started by ProfileSyncTask.run, found by request id in
 * the task's pendingCreations map. On success it writes the new toolbox id into the pending
 * profile, which is the same object held in the task's allProfiles, then records the toolbox and
 * saves the toolbox list. On error or failure it only drops the entry. Whichever response empties
 * the map notifies the caller if that has not already happened, then calls pushProfiles to store
 * and send the final list.
 */
package unnamed;

import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;

public class ProfileSyncCallback implements ApiBase.ApiCallback {


  public final ProfileSyncTask syncTask;

  public ProfileSyncCallback(ProfileSyncTask syncTask) {
    this.syncTask = syncTask;
  }

  @Override
  public void onSuccess(Object apiCallResponse, long requestId) {
    UserProfile profile = syncTask.pendingCreations.get(requestId);
    // The success response must be a ProfileToolbox, otherwise the cast throws, and requestId must
    // still be pending.
    ProfileToolbox toolbox = (ProfileToolbox) apiCallResponse;
    profile.setToolboxId(toolbox.getId());
    syncTask.toolboxProfiles.add(toolbox);

    new StringBuilder().append("Created TBX Profile for ").append(profile);

    PreferenceStore.put("TOOLBOX_PROFILES", syncTask.toolboxProfiles, true);

    syncTask.pendingCreations.remove(requestId);


    // When the created profile is the selected one, its updated copy is stored as the selection so
    // it carries the new toolbox id.
    if (syncTask.selectedProfile != null && profile.getId().equals(syncTask.selectedProfile.getId())) {
      PreferenceStore.put("GIGYA_PROFILE", DeviceUtils.toJson(profile), true);
      if (syncTask.callback != null) {
        syncTask.callback.onFinished();
        syncTask.selectedProfileReady = true;
      }
    }

    if (syncTask.pendingCreations.isEmpty()) {
      if (!syncTask.selectedProfileReady && syncTask.callback != null) {
        syncTask.callback.onFinished();
      }
      syncTask.pushProfiles();
    }
  }

  @Override
  public void onError(Object apiErrorResponse, Throwable throwable, long requestId) {
    syncTask.pendingCreations.remove(requestId);

    if (syncTask.pendingCreations.isEmpty()) {
      if (!syncTask.selectedProfileReady && syncTask.callback != null) {
        syncTask.callback.onFinished();
      }
      syncTask.pushProfiles();
    }
  }

  @Override
  public void onFailure(Object failureResponse, Throwable throwable, long requestId) {
    syncTask.pendingCreations.remove(requestId);

    if (syncTask.pendingCreations.isEmpty()) {
      if (!syncTask.selectedProfileReady && syncTask.callback != null) {
        syncTask.callback.onFinished();
      }
      syncTask.pushProfiles();
    }
  }
}
