// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class Source {
    private final Map<String, Object> properties = new HashMap<>();

    public Source(String url, DeliveryType deliveryType) {
        properties.put("url", url);
        properties.put("deliveryType", deliveryType);
    }

    public String getUrl() {
        return (String) properties.get("url");
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /** Key systems are kept under "keySystems" as a map from key-system name to its settings. */
    public boolean hasKeySystem(String keySystem) {
        Object keySystems = properties.get("keySystems");
        return keySystems instanceof Map && ((Map<?, ?>) keySystems).containsKey(keySystem);
    }
}
