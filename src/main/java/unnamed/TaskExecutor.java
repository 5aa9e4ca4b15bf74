/*
 * Process-wide executor facade. The singleton is created lazily with double-checked locking on a
 * volatile field, and every call is forwarded to the current delegate. The two static executors
 * look up the singleton each time they run a command.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Singleton that forwards work to its {@link ThreadTaskExecutor} delegate. */
public class TaskExecutor extends ThreadTaskExecutor {
  /**
   * Target of every forwarded call; it starts as the same instance as defaultDelegate.
   */
  public ThreadTaskExecutor delegate;

  public ThreadTaskExecutor defaultDelegate;

  /**
   * Volatile, so a thread that sees it non-null outside the lock also sees a fully built instance.
   */
  public static volatile TaskExecutor instance;

  public static final Executor mainThreadExecutor =
      new Executor() {
        @Override
        public void execute(Runnable command) {
          // The singleton is resolved at execution time, not when this executor is created.
          getInstance().postToMainThread(command);
        }
      };

  public static final Executor diskIoExecutor =
      new Executor() {
        @Override
        public void execute(Runnable command) {
          getInstance().executeOnDiskIo(command);
        }
      };

  public static TaskExecutor getInstance() {
    if (instance != null) {
      return instance;
    }
    // The null check is repeated under the lock so two racing callers still create only one
    // instance.
    synchronized (TaskExecutor.class) {
      if (instance == null) {
        instance = new TaskExecutor();
      }
    }
    return instance;
  }

  public TaskExecutor() {
    // Both the delegate and the default delegate start as the same default instance.
    delegate = defaultDelegate = new DefaultThreadTaskExecutor();
  }

  @Override
  public void executeOnDiskIo(Runnable command) {
    delegate.executeOnDiskIo(command);
  }

  @Override
  public void postToMainThread(Runnable command) {
   delegate.postToMainThread(command);
  }

  @Override
  public boolean isMainThread() {
   return delegate.isMainThread();
  }

}
