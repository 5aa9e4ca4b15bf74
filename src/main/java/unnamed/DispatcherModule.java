/*
 * Supplies the Dispatcher by returning whatever DispatcherHolder.getInstance() gives.
 */
package unnamed;

public final class DispatcherModule {
  public static Dispatcher provideDispatcher() {
    return DispatcherHolder.getInstance();
  }
}
