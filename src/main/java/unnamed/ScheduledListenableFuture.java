package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A {@link ForwardingTaskFuture} that also exposes the delay and ordering of a scheduled task.
 */
public final class ScheduledListenableFuture<V> extends ForwardingTaskFuture<V>
    implements ScheduledFuture<V> {

  public final ScheduledFuture<?> scheduledFuture;

  public ScheduledListenableFuture(
      Future<V> listenableFuture, ScheduledFuture<?> scheduledFuture) {
    super(listenableFuture);
    this.scheduledFuture = scheduledFuture;
  }

  @Override
  public final long getDelay(TimeUnit unit) {
    // Delay and ordering come from the scheduled task, not from the wrapped future.
    return scheduledFuture.getDelay(unit);
  }

  @Override
  public final boolean cancel(boolean mayInterruptIfRunning) {
    // The scheduled task is cancelled only when this future was cancelled.
    boolean unscheduledTask = super.cancel(mayInterruptIfRunning);
    // If the wrapped future had already completed, the scheduled task is left as is.
    if (unscheduledTask) {
      scheduledFuture.cancel(mayInterruptIfRunning);
    }
    return unscheduledTask;
  }

  @Override
  public final int compareTo(Object other) {
    // other must be a Delayed; anything else throws ClassCastException.
    return scheduledFuture.compareTo((Delayed) other);
  }
}
