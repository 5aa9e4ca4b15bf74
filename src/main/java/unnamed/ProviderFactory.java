/*
 * Injection factory that builds a new AdModel on every get from the current values of its name,
 * request-info and container providers.
 */
package unnamed;

public final class ProviderFactory implements InstanceFactory {
    public final ValueProvider<String> nameProvider;
    public final ValueProvider<AdRequestInfo> infoProvider;
    public final ValueProvider<AdContainer> detailProvider;

    public ProviderFactory(ValueProvider<String> provider, ValueProvider<AdRequestInfo> provider2, ValueProvider<AdContainer> provider3) {
        this.nameProvider = provider;
        this.infoProvider = provider2;
        this.detailProvider = provider3;
    }

    @Override
    public final Object get() {
        // Arguments go in constructor order (name, info, container), and nothing is cached, so
        // each call yields a distinct AdModel.
        return new AdModel(this.nameProvider.get(), this.infoProvider.get(), this.detailProvider.get());
    }

    public static ProviderFactory create(ValueProvider<String> provider, ValueProvider<AdRequestInfo> provider2, ValueProvider<AdContainer> provider3) {
        return new ProviderFactory(provider, provider2, provider3);
    }
}
