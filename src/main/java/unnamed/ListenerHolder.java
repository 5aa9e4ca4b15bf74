package unnamed;

import java.util.Set;

/**
 * Holds a set of listeners.
 */
public  interface ListenerHolder {

  /**
   * Returns the collection of {@link Listener} objects held by this ListenerHolder.
   */
  Set<Listener<?>> getListeners();
}
