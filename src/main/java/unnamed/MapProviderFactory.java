/*
 * Base for factories that expose a fixed map from keys to value providers.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public abstract class MapProviderFactory<K, V, V2> implements Factory<Map<K, V2>> {

  public final Map<K, Provider<V>> providerMap;

  public MapProviderFactory(Map<K, Provider<V>> providerMap) {
    // unmodifiableMap returns a read-only view, so later changes to the map passed in still show
    // through it.
    this.providerMap = Collections.unmodifiableMap(providerMap);
  }

  public final Map<K, Provider<V>> getProviderMap() {
    return providerMap;
  }
}
