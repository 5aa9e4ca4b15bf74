/*
 * Trusted future whose timed get is final and forwards to the base implementation, so subclasses
 * cannot override it.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TimedGetFuture<V> extends TrustedFutureBase<V> implements FutureBase.Trusted<V> {

  @Override
  public final V get(long time, TimeUnit unit) throws InterruptedException, ExecutionException,
      TimeoutException {
    return super.get(time, unit);
  }
}
