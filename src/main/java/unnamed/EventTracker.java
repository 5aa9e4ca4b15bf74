/*
 * A contract for recording named events with JSON parameters, plus a nested listener for
 * timestamped Bundle events.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public interface EventTracker {
  void track(Context context, String name, JSONObject param);

  interface Listener {
    void onEvent(String origin, String name, android.os.Bundle params, long timestamp);
  }
}
