/*
 * Factory whose get fetches a ConfigSource and an Executor from their providers and returns a new
 * ConfigListener built from the pair.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ConfigProvider implements InstanceFactory {
  public final InstanceProvider<ConfigSource> configSourceProvider;
  public final InstanceProvider<Executor> executorProvider;

  public ConfigProvider(InstanceProvider<ConfigSource> configSourceProvider,
      InstanceProvider<Executor> executorProvider) {
    this.configSourceProvider = configSourceProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    ConfigSource configSource = configSourceProvider.get();
    Executor executor = executorProvider.get();
    // Each call builds a separate ConfigListener and nothing is cached; the check fails with the
    // given message if the result were null.
    return (ConfigListener) ProvisionChecks.checkNotNull(new ConfigListener<>(configSource, executor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigProvider create(
      InstanceProvider<ConfigSource> configSourceProvider, InstanceProvider<Executor> executorProvider) {
    return new ConfigProvider(configSourceProvider, executorProvider);
  }
}
