/*
 * Runs scheduled work on the calling thread. Direct scheduling runs the task at once, or first
 * sleeps the caller when a delay is given. Each worker keeps a priority queue ordered by due time
 * and then by a sequence number. The first enqueue call on an idle worker drains the queue itself;
 * calls made while it drains only add their task and get back a handle that can remove it.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Executes work on the current thread; work scheduled while other work runs is queued. */
public final class ImmediateScheduler extends Scheduler2 {
  public static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

  @Override public Scheduler2.Worker createWorker() {
    return new QueueWorker();
  }

  @Override public Disposable scheduleDirect(Runnable run) {
    SchedulerHooks.onSchedule(run).run();
    return Disposables2.INSTANCE;
  }

  /**
   * Blocks the caller for the whole delay. If interrupted, it restores the interrupt flag, reports
   * the error to SchedulerHooks and never runs the task.
   */
  @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    try {
      unit.sleep(delay);
      SchedulerHooks.onSchedule(run).run();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      SchedulerHooks.onError(e);
    }
    return Disposables2.INSTANCE;
  }

  public static final class QueueWorker extends Scheduler2.Worker {

    public final PriorityBlockingQueue<TimedRunnable> queue =
        new PriorityBlockingQueue<ImmediateScheduler.TimedRunnable>();
    /**
     * Counts enqueue calls the drain loop has not yet accounted for; zero means no thread is
     * draining.
     */
    public final AtomicInteger wip = new AtomicInteger();

    public volatile boolean disposed;
    public final AtomicInteger sequence = new AtomicInteger();

    @Override public Disposable schedule(Runnable run) {
      return enqueue(run, now(TimeUnit.MILLISECONDS));
    }

    /**
     * Adds the specified {@link Runnable} to the queue to be executed at the specified time.
     *
     * @param handler the {@link Runnable} to add to the queue.
     * @param execTime the time to execute at.
     *
     * @return a {@link Disposable} to prevent execution.
     */
    public Disposable enqueue(Runnable handler, long execTime) {
      if (disposed) {
        return Disposables2.INSTANCE;
      }

      TimedRunnable timedRunnable =
          new TimedRunnable(handler, execTime, sequence.incrementAndGet());

      queue.add(timedRunnable);

      // Only the call that moves wip up from 0 becomes the drainer. When the queue is empty, it
      // subtracts the count it has seen; a nonzero result means more tasks arrived in the
      // meantime, so it polls again.
      if (wip.getAndIncrement() == 0) {
        int missed = 1;
        for (; ; ) {
          if (disposed) {
            // Disposal is noticed between tasks, and any tasks still queued are dropped.
            queue.clear();
            return Disposables2.INSTANCE;
          }

          timedRunnable = queue.poll();

          if (timedRunnable == null) {
            missed = wip.addAndGet(-missed);
            if (missed == 0) {
              return Disposables2.INSTANCE;
            }
          } else if (!timedRunnable.disposed) {
            timedRunnable.runnable.run();
          }
        }
      } else {
        // Another call is already draining and will run this task later; the returned handle lets
        // it be cancelled before then.
        return Disposables.fromRunnable(new DisposeTask(timedRunnable));
      }
    }

    @Override public Disposable schedule(Runnable handler, long delay, TimeUnit unit) {
      final long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);
      // The queue orders the task by execTime. The drain loop runs an entry as soon as it is
      // polled, so DelayedRunnable still has to sleep until that time.
      Runnable delayRunnable = new DelayedRunnable(handler, this, execTime);
      return enqueue(delayRunnable, execTime);
    }

    @Override public void dispose() {
      disposed = true;
    }

    @Override public boolean isDisposed() {
      return disposed;
    }

    /** Used to dispose specific runnables. */
    public final class DisposeTask implements Runnable {
      public final TimedRunnable timedTask;

      public DisposeTask(TimedRunnable timedTask) {
        this.timedTask = timedTask;
      }

      @Override public void run() {
        // The flag also stops an entry that the drain loop has already polled but not yet run.
        timedTask.disposed = true;
        queue.remove(timedTask);
      }
    }
  }

  /**
   * Represents a runnable with a timestamp and a sequence number to allow disposal of the item as well as sorting by
   * delay time (earliest first) and insertion time (earliest first).
   */
  public static final class TimedRunnable implements Comparable<TimedRunnable> {
    public final Runnable runnable;
    public final long time;
    public final int count;
    public volatile boolean disposed;

    public TimedRunnable(Runnable handler, Long T, int count) {
      this.runnable = handler;
      this.time = T;
      this.count = count;
    }

    @Override public int compareTo(TimedRunnable o) {
      // Equal times fall back to count, which comes from the worker's sequence; two tasks due at
      // 100 with counts 1 and 2 run in that order.
      int timeCompare = Utils.compareLongs(time, o.time);
      return timeCompare == 0 ? Utils.compareInts(count, o.count) : timeCompare;
    }
  }

  public static final class DelayedRunnable implements Runnable {
    public final Runnable task;
    public final QueueWorker worker;
    public final long execTime;

    public DelayedRunnable(Runnable task, QueueWorker worker, long execTime) {
      this.task = task;
      this.worker = worker;
      this.execTime = execTime;
    }

    @Override public void run() {
      // Checked both before and after the sleep, so disposing the worker during the wait skips the
      // task.
      if (worker.disposed) {
        return;
      }

      long nowMillis = worker.now(TimeUnit.MILLISECONDS);
      if (execTime > nowMillis) {
        try {
          Thread.sleep(execTime - nowMillis);
        } catch (InterruptedException ex) {
          Thread.currentThread().interrupt();
          SchedulerHooks.onError(ex);
          return;
        }
      }

      if (!worker.disposed) {
        task.run();
      }
    }
  }

  public static ImmediateScheduler getInstance() {
    return INSTANCE;
  }
}
