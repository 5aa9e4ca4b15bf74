package unnamed;

/**
 * A {@link Provider} that returns the value of a {@link ProvidesModule} and fails if it is {@code null}.
 */
public final class NullCheckedProvider
    implements Provider
{

  /** Returns a new {@link NullCheckedProvider} for the given {@code module}. */
  public static NullCheckedProvider of(ProvidesModule module)
  {
    return new NullCheckedProvider(module);
  }

  @Override
  public final Object get()
  {
    return (ProvidesModule.Value) ProvisionChecks.requireNonNull(module.provide(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public final ProvidesModule module;

  public NullCheckedProvider(ProvidesModule module)
  {
    this.module = module;
  }

}
