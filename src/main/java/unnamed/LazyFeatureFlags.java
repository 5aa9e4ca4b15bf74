/*
 * Supplies FeatureFlags through a provider wrapped by SupplierUtils.memoize. The shared instance
 * wraps a DefaultFeatureFlags created once, and isFeatureEnabled reads isEnabled from whatever
 * that instance supplies.
 */
package unnamed;

public final class LazyFeatureFlags implements ValueSupplier {
    public static LazyFeatureFlags instance = new LazyFeatureFlags();
    public final ValueSupplier<FeatureFlags> provider;

    public LazyFeatureFlags(ValueSupplier<FeatureFlags> provider) {
        this.provider = SupplierUtils.memoize(provider);
    }

    public LazyFeatureFlags() {
        this(SupplierUtils.ofInstance(new DefaultFeatureFlags()));
    }

    @Override
    public final Object get() {
        return provider.get();
    }

    public static boolean isFeatureEnabled() {
        return ((FeatureFlags) instance.get()).isEnabled();
    }
}
