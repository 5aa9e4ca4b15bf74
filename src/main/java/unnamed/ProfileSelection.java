package unnamed;

/**
 * Clicks on the profile pages of the selection pager.
 */
public class ProfileSelection {

    public interface ProfileSelectListener {
        /**
         * position is the index of the page that was clicked.
         */
        void onProfileSelected(int position);

        void onNewProfile();
    }
}
