/*
 * Presents a profile screen that logs in to the toolbox service, fetches its profiles and links
 * each user profile to a toolbox profile, one at a time. Every outgoing call stores its request id
 * in a field, and onSuccess, onError and onFailure use those ids, or the response type, to route
 * each reply to one handler. The linking walk shares profiles, toolboxProfiles and profileIndex:
 * processProfile either sends one create or update request and waits for its callback, or skips an
 * already linked profile. Each callback advances the index and continues until the list is shown.
 */
package unnamed;

import com.torravio.btg.data.model.Btg.AppConfigurationResult;
import com.torravio.btg.data.model.Btg.ResponseCreatNewAccount;
import com.torravio.btg.data.model.Btg.ResponseValidateVersion;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Toolbox.ResponseLoginToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;
import com.torravio.btg.data.model.Toolbox.profile.ResponseProfile;

import java.util.ArrayList;
import java.util.List;

public class ProfileSyncPresenter<V extends ProfileSyncPresenter.ProfileSyncView> extends BasePresenter<V> implements ApiBase.ApiCallback {

  /**
   * Id of the update call made by createToolboxProfile; createRequestId tracks the create call.
   */
  public long toolboxRequestId;
  /**
   * Holds the id of the profile-list call started in onLoggedIn, so failures with this id go to
   * onProfilesFetched.
   */
  public long loginRequestId;
  /**
   * Holds the id of the login call started in fetchProfiles, so failures with this id go to
   * onLoggedIn.
   */
  public long profilesRequestId;
  public long createRequestId;
  public long configRequestId;
  public long versionRequestId;

  public ArrayList<UserProfile> profiles;
  public ArrayList<ProfileToolbox> toolboxProfiles;

  /**
   * Position in profiles of the profile being linked; root profiles also use it as the matching
   * position in toolboxProfiles.
   */
  public int profileIndex;

  @Override
  public void onError(Object showMessage, Throwable ex, long requestId) {
    // Routes by request id, passing null to the paired handler so that it takes its failure
    // branch; an id that matches no field shows a generic error.
    if (requestId == this.loginRequestId) {
      this.onProfilesFetched(null);
    } else if (requestId == this.profilesRequestId) {
      this.onLoggedIn(null);
    } else if (requestId == this.createRequestId) {
      this.onToolboxCreated(null);
    } else if (requestId == this.configRequestId) {
      this.onAppConfigReceived((AppConfigurationResult) null);
    } else if (requestId == this.toolboxRequestId) {
      this.onToolboxUpdated(null);
    } else if (requestId == this.versionRequestId) {
      this.onAccountCreated(null);
    } else {
      this.onUnhandled();
    }
  }

  @Override
  public void onSuccess(Object data, long requestId) {
    // Routes mostly by response type. Only ProfileToolbox also needs the id, because both create
    // and update return that type, and a ProfileToolbox matching neither id is dropped.
    if (data instanceof AppConfigurationResult) {
      this.onAppConfigReceived((AppConfigurationResult)data);
    } else if (data instanceof ResponseLoginToolbox) {
      this.onLoggedIn((ResponseLoginToolbox)data);
    } else if (data instanceof ResponseProfile) {
      this.onProfilesFetched((ResponseProfile)data);
    } else if (data instanceof ProfileToolbox) {
      if (requestId == this.createRequestId) {
        this.onToolboxCreated((ProfileToolbox)data);
      } else if (requestId == this.toolboxRequestId) {
        this.onToolboxUpdated((ProfileToolbox)data);
      }
    } else if (data instanceof ResponseValidateVersion) {
      this.onVersionValidated((ResponseValidateVersion)data);
    } else if (data instanceof ResponseCreatNewAccount) {
      this.onAccountCreated((ResponseCreatNewAccount)data);
    }
  }

  @Override
  public void onFailure(Object model, Throwable ex, long requestId) {
    // Same routing as onError, so a failure and an error reply are handled alike.
    if (requestId == this.loginRequestId) {
      this.onProfilesFetched(null);
    } else if (requestId == this.profilesRequestId) {
      this.onLoggedIn(null);
    } else if (requestId == this.createRequestId) {
      this.onToolboxCreated(null);
    } else if (requestId == this.configRequestId) {
      this.onAppConfigReceived((AppConfigurationResult) null);
    } else if (requestId == this.toolboxRequestId) {
      this.onToolboxUpdated(null);
    } else if (requestId == this.versionRequestId) {
      this.onAccountCreated(null);
    } else {
      this.onUnhandled();
    }
  }

  public final void onUnhandled() {
    if (this.isViewAttached()) {
      this.getView().showError(null);
    }
  }

  public void requestCreateProfile(ProfileToolboxItem profileToolboxItem) {
    // With the toolbox disabled, the callback runs at once with null, so the linking walk still
    // advances.
    if (AppFlags.toolboxEnabled) {
      this.createRequestId = TbxApi.createProfile(profileToolboxItem, this);
    } else {
      this.onToolboxCreated(null);
    }
  }

  /**
   * Updates an existing toolbox profile despite the method name; the reply is matched through
   * toolboxRequestId and reaches onToolboxUpdated.
   */
  public void createToolboxProfile(String profileId, ProfileToolboxItem item) {
    if (AppFlags.toolboxEnabled) {
      this.toolboxRequestId = TbxApi.updateProfile(profileId, item, this);
    } else {
      this.onToolboxUpdated(null);
    }
  }

  public void fetchProfiles() {
    // Login runs when either flag is set, but onLoggedIn still shows failure unless toolboxEnabled
    // is set.
    if (AppFlags.toolboxLoginEnabled || AppFlags.toolboxEnabled) {
      this.profilesRequestId = TbxApi.login(ContentImageLoader.getLoginRequest(), this);
    } else {
      this.onLoggedIn(null);
    }
  }

  /**
   * Copies both lists, though not the profiles in them, so the walk can change the lists without
   * touching the caller's list or the stored one.
   */
  public void setProfiles(List<UserProfile> profiles) {
    this.profiles = new ArrayList<UserProfile>(profiles);
    this.toolboxProfiles = new ArrayList<ProfileToolbox>(ContentImageLoader.getToolboxProfiles());

    // An empty list on either side shows the empty state but does not return, so linking can still
    // start.
    if (this.profiles.size() == 0 || this.toolboxProfiles.size() == 0) {
      if (this.isViewAttached()) {
        this.getView().showEmptyState();
      }
    }

    boolean unlinkedProfile = false;

    for (UserProfile profile : this.profiles) {
      // The literal string "null" marks a profile that is not yet linked, and one such profile is
      // enough to start the walk.
      if (profile.getToolboxId().equalsIgnoreCase("null")) {
        unlinkedProfile = true;
        break;
      }
    }

    if (unlinkedProfile) {
      this.startProcessing();
    } else if (!this.profiles.isEmpty() && this.isViewAttached()) {
      this.getView().showProfiles(this.profiles);
    }
  }

  // Begin linking profiles
  public final void startProcessing() {
    // Starts from the first profile, and processProfile skips those already linked; profiles is
    // non-empty here because an unlinked profile was found.
    this.profileIndex = 0;
    UserProfile nextProfile = this.profiles.get(this.profileIndex);
    this.processProfile(nextProfile);
  }

  public final void processProfile(UserProfile gigyaProfile) {
    if (gigyaProfile.getToolboxId().equalsIgnoreCase("null")) {
      // A root profile reuses the toolbox profile at the same position through an update; any
      // other profile gets a new toolbox profile created.
      if (gigyaProfile.isRoot()) {
        // If no toolbox profile exists at that position, no request is sent and nothing advances
        // the index, so the walk ends here.
        if (this.toolboxProfiles != null && this.profileIndex < this.toolboxProfiles.size()) {
          this.createToolboxProfile(this.toolboxProfiles.get(this.profileIndex).getId(), new ProfileToolboxItem(gigyaProfile.getName(), "4"));
        }
      } else {
        this.requestCreateProfile(new ProfileToolboxItem(gigyaProfile.getName(), "4"));
      }
    } else {
      // The profile is already linked: advance and recurse, so a run of linked profiles is skipped
      // in one call chain.
      this.profileIndex++;

      if (this.profileIndex < this.profiles.size()) {
        this.processProfile(this.profiles.get(this.profileIndex));
      } else if (this.isViewAttached()) {
        this.getView().showProfiles(this.profiles);
      }
    }
  }

  /**
   * A null profile, sent on failure or when the toolbox is disabled, leaves the current profile
   * unlinked but still advances the walk; a detached view stops the walk.
   */
  public void onToolboxCreated(ProfileToolbox toolboxProfile) {
    if (!this.isViewAttached()) {
      return;
    }

    if (toolboxProfile != null) {
      // Appends the new toolbox profile and saves the whole list under "TOOLBOX_PROFILES" before
      // the user profile takes its id.
      this.toolboxProfiles.add(toolboxProfile);
      PreferenceStore.put("TOOLBOX_PROFILES", this.toolboxProfiles, true);

      UserProfile gigyaProfile = this.profiles.get(this.profileIndex);
      gigyaProfile.setToolboxId(toolboxProfile.getId());
      this.profiles.set(this.profileIndex, gigyaProfile);
    }

    this.profileIndex++;
    if (this.profileIndex < this.profiles.size()) {
      this.processProfile(this.profiles.get(this.profileIndex));
    } else {
      this.getView().showProfiles(this.profiles);
    }
  }

  public void onToolboxUpdated(ProfileToolbox toolboxProfile) {
    if (!this.isViewAttached()) {
      return;
    }

    if (toolboxProfile != null) {
      // Replaces the entry at profileIndex, the position processProfile read it from.
      this.toolboxProfiles.set(this.profileIndex, toolboxProfile);
      PreferenceStore.put("TOOLBOX_PROFILES", this.toolboxProfiles, true);

      UserProfile gigyaProfile = this.profiles.get(this.profileIndex);
      gigyaProfile.setToolboxId(toolboxProfile.getId());
      this.profiles.set(this.profileIndex, gigyaProfile);
    }

    this.profileIndex++;
    if (this.profileIndex < this.profiles.size()) {
      this.processProfile(this.profiles.get(this.profileIndex));
    } else {
      this.getView().showProfiles(this.profiles);
    }
  }

  /**
   * Reply to the profile-list request. It saves the returned toolbox profiles, then shows failure
   * if ProfileManager reports nothing out of sync; otherwise it calls syncProfiles with
   * notifyFailure as the callback.
   */
  public void onProfilesFetched(ResponseProfile profiles) {
    if (!this.isViewAttached()) {
      return;
    }

    if (profiles == null || profiles.getProfileToolboxList() == null) {
      this.getView().showFailure();
    } else {
      PreferenceStore.put("TOOLBOX_PROFILES", new ArrayList<>(profiles.getProfileToolboxList()), true);

      if (!ProfileManager.isProfileOutOfSync()) {
        this.getView().showFailure();
      } else {
        ProfileManager.syncProfiles(() -> notifyFailure());
      }
    }
  }
  // End linking profiles

  private void notifyFailure() {
    this.getView().showFailure();
  }

  public void requestVersionCheck() {
    this.versionRequestId = ConfigApi.validateVersion(this);
  }

  public void login(String username, String password) {
    AccountService.login(username, password, this);
  }

  public void requestCognitoToken() {
    // Stores the configuration call's id in configRequestId, and onAppConfigReceived saves the
    // reply.
    this.configRequestId = ConfigApi.getConfiguration(ProfileManager.getUserGigya().getCognCreds().getConfigToken(), this);
  }

  public void onLoggedIn(ResponseLoginToolbox responseLoginToolbox) {
    if (!this.isViewAttached()) {
      return;
    }

    // A valid token still fails here when toolboxEnabled is off, which happens when only
    // toolboxLoginEnabled started the login.
    if (responseLoginToolbox == null || responseLoginToolbox.getToken() == null || !AppFlags.toolboxEnabled) {
      this.getView().showFailure();
    } else {
      // Saves the login response under "TOOLBOX" before requesting the profiles.
      PreferenceStore.put("TOOLBOX", responseLoginToolbox, true);
      this.loginRequestId = TbxApi.getProfiles(this);
    }
  }

  /**
   * Runs without a view check. A null config, sent on error, leaves the stored config untouched; a
   * non-null one replaces it whole instead of merging.
   */
  public void onAppConfigReceived(AppConfigurationResult appConfig) {
    if (appConfig != null) {
      AppConfigHelper.saveAppConfig(DeviceUtils.toJson(appConfig));
    }
  }

  public void onAccountCreated(ResponseCreatNewAccount result) {
    if (!this.isViewAttached()) {
      return;
    }

    // Failure is shown as not allocable.
    if (result != null) {
      this.getView().showAllocable(result.getAllocable());
    } else {
      this.getView().showAllocable(Boolean.FALSE);
    }
  }

  public void onVersionValidated(ResponseValidateVersion response) {
    if (!this.isViewAttached()) {
      return;
    }

    // A null response shows nothing.
    if (response != null) {
      this.getView().showVersionAccepted(response.getAccepted());
    }
  }

  /**
   * Callbacks the presenter drives; showProfiles receives the presenter's own list, including ids
   * set during linking.
   */
  public interface ProfileSyncView extends BaseView {

    void showVersionAccepted(boolean accepted);

    void showAllocable(Boolean result);

    void showProfiles(ArrayList<UserProfile> profiles);

    void showFailure();

    void showEmptyState();

    void showError(String message);
  }
}
