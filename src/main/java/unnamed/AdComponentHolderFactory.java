/*
 * Builds an AdComponentHolder on demand: each get() call asks the injected provider for an
 * AdComponentSource and wraps it in a new holder, so nothing is cached here.
 */
package unnamed;

public final class AdComponentHolderFactory implements InstanceFactory {
    public final InstanceProvider<AdComponentSource> sourceProvider;

    public AdComponentHolderFactory(InstanceProvider<AdComponentSource> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public final Object get() {
        AdComponentSource source = sourceProvider.get();
        return new AdComponentHolder(source);
    }

    public static AdComponentHolderFactory create(InstanceProvider<AdComponentSource> sourceProvider) {
        return new AdComponentHolderFactory(sourceProvider);
    }
}
