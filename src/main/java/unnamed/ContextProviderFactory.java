/*
 * Dagger-style factory that builds a ContextProvider from a config and a context pulled from two
 * providers.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements Factory {

  public final Provider<ProviderConfig> config;
  public final Provider<Context> context;

  public ContextProviderFactory(Provider<ProviderConfig> config, Provider<Context> context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public final Object get() {
    // Builds a new ContextProvider on each call, using the values the providers return at that
    // moment.
    return new ContextProvider(this.config.get(), context.get());
  }

  public static ContextProviderFactory create(Provider<ProviderConfig> config, Provider<Context> context) {
    return new ContextProviderFactory(config, context);
  }
}
