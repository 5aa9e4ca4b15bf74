/*
 * Holds one shared supplier of feature flags, built around DefaultFeatureFlags by default, and
 * offers isEnabled() as a static shortcut.
 */
package unnamed;

public final class FeatureFlagProvider implements Supplier {
  public static FeatureFlagProvider instance = new FeatureFlagProvider();
  public final Supplier<FeatureFlags> provider;

  public FeatureFlagProvider(Supplier<FeatureFlags> provider) {
    // Every supplier passed in is first wrapped by Providers.doubleCheck.
    this.provider = Providers.doubleCheck(provider);
  }

  public FeatureFlagProvider() {
    this(Providers.instance(new DefaultFeatureFlags()));
  }

  /**
   * Evaluates the flags of the shared instance, not those of any other FeatureFlagProvider.
   */
  public static boolean isEnabled() {
    return ((FeatureFlags) instance.get()).evaluate();
  }

  @Override
  public final Object get() {
    return this.provider.get();
  }
}
