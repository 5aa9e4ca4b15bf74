/*
 * Builds a new ContextStateHolder on every get, from the current values of a StateStore provider
 * and a Context provider. create is a static shortcut for the constructor.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory2 implements ValueFactory {
    public final ValueProvider<StateStore> stateProvider;
    public final ValueProvider<Context> contextProvider;

    public ProviderFactory2(ValueProvider<StateStore> stateProvider, ValueProvider<Context> contextProvider) {
        this.stateProvider = stateProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new ContextStateHolder(stateProvider.get(), contextProvider.get());
    }

    public static ProviderFactory2 create(ValueProvider<StateStore> stateProvider, ValueProvider<Context> contextProvider) {
        return new ProviderFactory2(stateProvider, contextProvider);
    }
}
