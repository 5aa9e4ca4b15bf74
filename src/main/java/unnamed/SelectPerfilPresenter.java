package unnamed;

import android.app.Activity;

/**
 * Profile selection: the pages report clicks to the view, and back closes the screen.
 */
public class SelectPerfilPresenter extends BasePresenter<SelectPerfilPresenter.SelectPerfilView> {

    public void navigateBack(Activity activity) {
        activity.finish();
    }

    public interface SelectPerfilView extends BaseView, ProfileSelection.ProfileSelectListener {
        void openCreateProfile();

        void onPageSelected(int page);

        /**
         * A new-profile tap from ProfileSelection goes straight to openCreateProfile, so
         * implementers need not override this method.
         */
        @Override default void onNewProfile() {
            openCreateProfile();
        }
    }
}
