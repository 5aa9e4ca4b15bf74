package unnamed;

import java.util.LinkedHashMap;

/**
 * Collects keys and their providers in insertion order.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class ProviderMapBuilder<K, V, V2> {
  /**
   * Keeps insertion order. Putting an existing key again replaces its provider but keeps its first
   * position.
   */
  public final LinkedHashMap<K, Provider<V>> providers;

  /**
   * Constructs a new {@link ProviderMapBuilder} with the specified size.
   */
  public ProviderMapBuilder(int size) {
    providers = CollectionUtils.newLinkedHashMapWithExpectedSize(size);
  }

  /** Associates {@code key} with {@code provider}. */
  public ProviderMapBuilder<K, V, V2> put(K key, Provider<V> provider) {
    providers.put(Preconditions2.checkNotNull(key, "key"), Preconditions2.checkNotNull(provider, "provider"));
    return this;
  }
}
