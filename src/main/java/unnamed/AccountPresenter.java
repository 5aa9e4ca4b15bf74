package unnamed;

import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolboxItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The account screen's Toolbox link of the selected profile: ProfileSyncPresenter's linking (create or
 * update, store the answered Toolbox profile, set its id on the profile) run on that one profile,
 * under the names AccountFragment calls. The linked profile comes back through onProfileSaved.
 */
public class AccountPresenter extends ProfileSyncPresenter<AccountPresenter.View> {

    public void createToolboxProfile(ProfileToolboxItem item) {
        // Must come first: it sets the single profile and index 0 that the request works on.
        linkSelectedProfile();
        requestCreateProfile(item);
    }

    public void updateToolboxProfile(String profileId, ProfileToolboxItem item) {
        linkSelectedProfile();
        // Calls the inherited two-argument createToolboxProfile, not the one-argument method
        // above.
        createToolboxProfile(profileId, item);
    }

    public void linkSelectedProfile() {
        // Wrapped in an ArrayList because singletonList cannot be changed; the linking step
        // replaces items in it.
        profiles = new ArrayList<UserProfile>(Collections.singletonList(ProfileManager.loadSelectedProfile()));
        toolboxProfiles = new ArrayList<ProfileToolbox>(ContentImageLoader.getToolboxProfiles());
        // Starts the linking at the only profile.
        profileIndex = 0;
    }

    /** A failed call ends in the screen's onError, the profile stays unlinked. */
    @Override
    public void onError(Object model, Throwable ex, long requestId) {
        // Both failure paths end alike, in the screen's onError.
        onFailure(model, ex, requestId);
    }

    @Override
    public void onFailure(Object model, Throwable ex, long requestId) {
        // If the screen is already detached, the error is dropped.
        if (isViewAttached()) getView().onError(ex);
    }

    public interface View extends ProfileSyncView {

        void onProfileSaved(UserProfile profile);

        void setLoading(boolean loading);

        void onError(Throwable e);

        /** ProfileSyncPresenter's end of the linking: the one profile, with its Toolbox id. */
        default void showProfiles(ArrayList<UserProfile> profiles) {
            // The list holds only the selected profile, so index 0 is the one just linked.
            onProfileSaved(profiles.get(0));
        }

        default void showError(String message) {
            // Only stops the loading state; the message itself is not shown.
            setLoading(false);
        }

        default void showFailure() {
        }

        default void showEmptyState() {
        }

        default void showVersionAccepted(boolean accepted) {
        }

        default void showAllocable(Boolean result) {
        }
    }
}
