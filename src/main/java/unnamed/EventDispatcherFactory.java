/*
 * Dagger-style factory that wires an event set and an executor, each taken from a provider, into a
 * Listener.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Creates a {@link Listener} from the provided event set and executor.
 */
public final class EventDispatcherFactory implements Factory {

  public final DispatcherModule module;
  public final Provider<EventSet> eventsProvider;
  public final Provider<Executor> executorProvider;

  public EventDispatcherFactory(
      DispatcherModule module,
      Provider<EventSet> eventsProvider,
      Provider<Executor> executorProvider) {
    this.module = module;
    this.eventsProvider = eventsProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final Object get() {
    // Each call pulls fresh values from both providers and builds a new Listener; the null check
    // fails with the given message if the result is null.
    return Checks.checkNotNull(
        new Listener<>(
            eventsProvider.get(),
            executorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  /**
   * Static creation helper that returns a new factory holding the module and both providers.
   */
  public static EventDispatcherFactory create(
      DispatcherModule module,
      Provider<EventSet> eventsProvider,
      Provider<Executor> executorProvider) {
    return new EventDispatcherFactory(module, eventsProvider, executorProvider);
  }
}
