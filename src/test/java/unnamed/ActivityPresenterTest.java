/*
 * Checks ActivityPresenter against a real fragment manager: after showFragment the fragment sits
 * in the given container under its class name as tag, and popOrFinish then finishes the activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityPresenterTest {

  @Test
  public void showFragmentPutsItInTheContainer_andUpFinishesWithAnEmptyBackStack() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // The container is made in code with the framework id android.R.id.custom, so no layout
    // resource is needed.
    FrameLayout container = new FrameLayout(activity);
    container.setId(android.R.id.custom);
    activity.setContentView(container);
    ActivityPresenter navigator = new ActivityPresenter(activity.getSupportFragmentManager(), android.R.id.custom);

    Fragment fragment = new Fragment();
    navigator.showFragment(fragment);
    // Fragment transactions commit asynchronously; without running them here findFragmentByTag
    // would still return null.
    activity.getSupportFragmentManager().executePendingTransactions();
    assertEquals(fragment, activity.getSupportFragmentManager().findFragmentByTag(Fragment.class.getName()));

    assertFalse(activity.isFinishing());
    navigator.popOrFinish(activity);
    assertTrue(activity.isFinishing());
  }
}
