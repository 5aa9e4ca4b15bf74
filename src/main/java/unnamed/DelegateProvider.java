package unnamed;

/** An adapter used to convert {@link ValueSupplier} to {@link Factory}. */
public final class DelegateProvider implements Factory {
  public final ValueSupplier delegate;

  public DelegateProvider(ValueSupplier delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    return delegate.supply();
  }

  /** Returns a {@code DelegateProvider} backed by the provided {@link ValueSupplier}. */
  public static DelegateProvider create(ValueSupplier delegate) {
    return new DelegateProvider(delegate);
  }
}
