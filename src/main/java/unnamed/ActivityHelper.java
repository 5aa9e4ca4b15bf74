/*
 * A final ActivityHolder that only hands its Activity to the superclass.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHelper extends ActivityHolder {
  public ActivityHelper(Activity activity) {
    super(activity);
  }
}
