/*
 * Holds an event client and its config, and at construction creates an AnalyticsEventForwarder
 * around this holder and registers it with the client; tags starts empty.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ConfigHolder {

  public EventClient client;
  public ClientSettings.Config config;
  public AnalyticsEventForwarder callback;
  public Set<String> tags;

  public ConfigHolder(EventClient client, ClientSettings.Config config) {
    this.config = config;
    this.client = client;
    callback = new AnalyticsEventForwarder(this);
    this.client.registerCallback(callback);
    this.tags = new HashSet<>();
  }
}
