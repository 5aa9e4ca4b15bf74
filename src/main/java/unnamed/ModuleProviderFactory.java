/*
 * Injection factory that, on each get, takes a ClientSignalFactory from the repository provider
 * and looks up the value for the key from the key provider. A null lookup fails at once with the
 * @Provides null-check message instead of being passed on.
 */
package unnamed;

public final class ModuleProviderFactory implements InstanceFactory {
    public final ModuleDependency module;
    public final ValueProvider<ClientSignalFactory> repositoryProvider;
    public final ValueProvider<String> keyProvider;

    public ModuleProviderFactory(ModuleDependency moduleDependency, ValueProvider<ClientSignalFactory> provider, ValueProvider<String> provider2) {
        this.module = moduleDependency;
        this.repositoryProvider = provider;
        this.keyProvider = provider2;
    }

    @Override
    public final Object get() {
        // Both providers are called again on every get, so each result reflects what they return
        // at that moment.
        return Preconditions2.checkNotNull(this.repositoryProvider.get().get(this.keyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ModuleProviderFactory create(ModuleDependency moduleDependency, ValueProvider<ClientSignalFactory> provider, ValueProvider<String> provider2) {
        return new ModuleProviderFactory(moduleDependency, provider, provider2);
    }
}
