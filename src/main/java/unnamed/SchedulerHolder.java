/*
 * Holds one DefaultScheduler, created when the class loads and returned on every call.
 */
package unnamed;

public final class SchedulerHolder {
  public static final DefaultScheduler INSTANCE = new DefaultScheduler();

  public static DefaultScheduler getInstance() {
    return INSTANCE;
  }
}
