/*
 * Holder whose subclasses supply two parts: an AdAdapter and an AdViewBinder.
 */
package unnamed;

public abstract class DualAdapterHolder extends AdHolderBase {
  public abstract AdAdapter getFirstAdapter();
  public abstract AdViewBinder getSecondAdapter();
}
