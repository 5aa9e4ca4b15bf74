/*
 * Supplies ExecutorModule's executor through a singleton factory; each get calls
 * ExecutorModule.executor() again and fails with the given message on null.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Provides the {@link Executor} from {@link ExecutorModule}.
 */
public final class ExecutorProvider implements Factory2<Executor> {
  /**
   * The holder defers creating the instance until getInstance first runs.
   */
  public static final class InstanceHolder {
    public static final ExecutorProvider INSTANCE = new ExecutorProvider();
  }

  public static ExecutorProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static Executor provideExecutor() {
    return NullChecks.requireNonNull(ExecutorModule.executor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Executor get() {
    return provideExecutor();
  }
}
