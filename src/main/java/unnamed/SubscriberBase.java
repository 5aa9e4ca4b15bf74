/*
 * Abstract Subscriber that is also an AtomicInteger; offer always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SubscriberBase<T>
    extends AtomicInteger
    implements Subscriber<T>
{

  @Override
  public final boolean offer(T item)
  {
    throw new UnsupportedOperationException("Should not be called");
  }

}
