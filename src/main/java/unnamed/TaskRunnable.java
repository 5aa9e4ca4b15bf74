/*
 * Captures four task arguments when created. Each run passes them unchanged to the static
 * TaskHost.runTask. create returns the same object typed as a plain Runnable.
 */
package unnamed;

/**
 * Runnable that passes its host, config, session and handler to {@link TaskHost#runTask}.
 */
public final class TaskRunnable implements Runnable {
  public final TaskHost host;
  public final TaskConfig config;
  public final TaskSession session;
  public final TaskHandler handler;

  public TaskRunnable(TaskHost host, TaskConfig config, TaskSession session, TaskHandler handler) {
    this.host = host;
    this.config = config;
    this.session = session;
    this.handler = handler;
  }

  public static Runnable create(
          TaskHost host,
          TaskConfig config,
          TaskSession session,
          TaskHandler handler) {
    return new TaskRunnable(host, config, session, handler);
  }

  @Override
  public void run() {
    // The same captured instances are passed on every run; none of them is reset between runs.
    TaskHost.runTask(host, config, session, handler);
  }

}
