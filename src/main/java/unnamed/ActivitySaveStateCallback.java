/*
 * Keeps one Activity and its saved-state Bundle. When given an
 * Application.ActivityLifecycleCallbacks, it calls that callback's onActivitySaveInstanceState
 * with the pair.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Forwards a saved-state event for one Activity to a lifecycle callback. */
public final class ActivitySaveStateCallback implements LifecycleCallbackInvoker {

  /**
   * Both fields are fixed at construction, so one instance can replay the same pair to several
   * callbacks.
   */
  public final Activity activity;
  public final Bundle savedState;

  public ActivitySaveStateCallback(ActivityLifecycleTracker manager, Activity activity, Bundle savedState) {
    this.activity = activity;
    this.savedState = savedState;
  }

  @Override
  public final void saveState(Application.ActivityLifecycleCallbacks callback) {
    callback.onActivitySaveInstanceState(activity, savedState);
  }
}
