/*
 * Casts each accepted object to Sink and delivers the stored Target to it.
 */
package unnamed;

public final class ForwardingConsumer implements Consumer {
  public final Target target;

  public ForwardingConsumer(Target target) {
    this.target = target;
  }

  @Override
  public final void accept(Object sink) {
    ((Sink) sink).deliver(this.target);
  }
}
