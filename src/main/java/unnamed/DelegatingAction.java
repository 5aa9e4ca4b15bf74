/*
 * Adapts an ActionSource to Action: run forwards to the wrapped source, created through of or the
 * constructor.
 */
package unnamed;

public final class DelegatingAction
    implements Action
{


  public static Action of(ActionSource a)
  {
    return new DelegatingAction(a);
  }

  public final ActionSource delegate;

  public DelegatingAction(ActionSource delegate)
  {
    this.delegate = delegate;
  }

  @Override
  public final void run()
  {
    delegate.run();
  }

}
