/*
 * Relays a resume event for one activity to a lifecycle callback object when dispatch is called.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class ActivityResumer implements LifecycleCallbackAction {

  public final Activity activity;

  public ActivityResumer(ActivityTracker dependency, Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void dispatch(Application.ActivityLifecycleCallbacks callbacks) {
    // The activity captured in the constructor is passed, whichever activity is current at
    // dispatch time.
    callbacks.onActivityResumed(activity);
  }
}
