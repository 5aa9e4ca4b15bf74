// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Synchronous dispatch: an event goes to the listeners of its type and to the "*" listeners, in
 * registration order, all receiving the same Event object; stopPropagation ends the delivery.
 */
public class EventEmitter {
    private final Map<Integer, String> types = new LinkedHashMap<>();
    private final Map<Integer, EventListener> listeners = new LinkedHashMap<>();
    private int nextToken;

    public synchronized int on(String type, EventListener listener) {
        int token = nextToken++;
        types.put(token, type);
        listeners.put(token, listener);
        return token;
    }

    public synchronized void off(String type, int token) {
        if (type.equals(types.get(token))) {
            types.remove(token);
            listeners.remove(token);
        }
    }

    public void emit(String type) {
        emit(type, null);
    }

    public void emit(String type, Map<String, Object> properties) {
        Event event = new Event(type, properties);
        List<EventListener> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Integer, String> entry : types.entrySet()) {
                if (entry.getValue().equals(type) || entry.getValue().equals("*")) {
                    targets.add(listeners.get(entry.getKey()));
                }
            }
        }
        for (EventListener listener : targets) {
            if (event.isStopped()) {
                break;
            }
            listener.processEvent(event);
        }
    }
}
