/*
 * Drives fragment navigation inside a single container view. showFragment clears the whole back
 * stack and then replaces the container's content, so the new fragment becomes the only screen.
 * popOrFinish handles back presses: it pops one back-stack entry, or finishes the activity when
 * the stack is empty.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class ActivityPresenter {

    /**
     * Used for every back-stack query and transaction in this class.
     */
    public FragmentManager fragmentManager;
    /**
     * Id of the layout that receives fragments; showFragment does nothing unless it is positive.
     */
    public int containerId;


    public ActivityPresenter(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void popOrFinish(Activity activity) {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            activity.finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    public void showFragment(Fragment fragment) {
        // A null fragment or a container id of zero or below skips the call entirely.
        if (fragment != null && containerId > 0) {
            clearBackStack();
            addFragment(fragment);
        }
    }


    public final void clearBackStack() {
        int count = fragmentManager.getBackStackEntryCount();

        // The count is read once before the loop. popBackStack(id, flags) is asynchronous, so
        // entries can still be read by index while their pops are queued.
        for (int i = 0; i < count; i++) {
            int id = fragmentManager.getBackStackEntryAt(i).getId();
            fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void addFragment(Fragment f) {
        // The fragment's class name is its tag. The transaction is not added to the back stack, so
        // popOrFinish does not undo it.
        fragmentManager.beginTransaction().replace(containerId, f, f.getClass().getName()).commit();
    }
}
