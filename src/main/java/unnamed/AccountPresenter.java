package unnamed;

import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;

import java.util.ArrayList;

/**
 * Links the selected profile to a Toolbox profile, with the calls and the linking step of
 * ProfileSyncPresenter: the answered Toolbox profile is stored and its id set on the profile.
 */
public class AccountPresenter extends BasePresenter<AccountPresenter.View> implements ApiBase.ApiCallback {

    public long createRequestId;
    public long toolboxRequestId;

    public void createToolboxProfile(ProfileToolboxItem item) {
        createRequestId = TbxApi.createProfile(item, this);
    }

    public void updateToolboxProfile(String profileId, ProfileToolboxItem item) {
        toolboxRequestId = TbxApi.updateProfile(profileId, item, this);
    }

    @Override
    public void onSuccess(Object data, long requestId) {
        if (!isViewAttached()) return;

        if (data instanceof ProfileToolbox) {
            ProfileToolbox toolboxProfile = (ProfileToolbox) data;
            ArrayList<ProfileToolbox> toolboxProfiles = new ArrayList<ProfileToolbox>(ContentImageLoader.getToolboxProfiles());
            if (requestId == toolboxRequestId && toolboxProfiles.size() > 0) {
                toolboxProfiles.set(0, toolboxProfile);
            } else {
                toolboxProfiles.add(toolboxProfile);
            }
            PreferenceStore.put("TOOLBOX_PROFILES", toolboxProfiles, true);

            UserProfile profile = ProfileManager.loadSelectedProfile();
            profile.setToolboxId(toolboxProfile.getId());
            getView().onProfileSaved(profile);
        } else {
            getView().setLoading(false);
        }
    }

    @Override
    public void onFailure(Object result, Throwable error, long requestId) {
        if (isViewAttached()) getView().onError(error);
    }

    public interface View extends BaseView {

        void onProfileSaved(UserProfile profile);

        void setLoading(boolean loading);

        void onError(Throwable e);
    }
}
