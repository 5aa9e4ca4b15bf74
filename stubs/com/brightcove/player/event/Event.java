// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {
    public final Map<String, Object> properties;
    private final String type;
    private boolean stopped;
    private boolean prevented;

    public Event(String type) {
        this(type, null);
    }

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties != null ? new HashMap<>(properties) : new HashMap<>();
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public <T> T getProperty(String key, Class<T> type) {
        Object value = properties.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public int getIntegerProperty(String key) {
        Object value = properties.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void stopPropagation() {
        stopped = true;
    }

    public void preventDefault() {
        prevented = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isPrevented() {
        return prevented;
    }

    @Override
    public String toString() {
        return "Event{" + type + properties + "}";
    }
}
