/*
 * Wraps a PendingAction as a Runnable: run calls the action's execute, and create builds the same
 * wrapper as the constructor.
 */
package unnamed;

public final class ActionRunnable implements Runnable {

  public final PendingAction action;

  public ActionRunnable(PendingAction action) {
    this.action = action;
  }

  public static Runnable create(PendingAction action) {
    return new ActionRunnable(action);
  }

  @Override
  public final void run() {
    action.execute();
  }
}
