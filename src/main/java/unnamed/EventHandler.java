/*
 * Callback interface in which every method has a default that does nothing, returns false or
 * returns 0, so implementers override only what they use.
 */
package unnamed;

import java.util.Map;

public interface EventHandler {
  default void handleMessage(HandlerMessage message) {}

  default boolean handleEvent(long id, HandlerEvent event) { return false; }

  default void handleEvent(Object target, Map params) {}
  default int getId() { return 0; }
  default void onEvent(String origin, String name, android.os.Bundle params, long timestamp) {}
}
