// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.event;

public abstract class AbstractComponent {
    protected EventEmitter eventEmitter;

    public AbstractComponent(EventEmitter eventEmitter) {
        this(eventEmitter, null);
    }

    public AbstractComponent(EventEmitter eventEmitter, Class<?> component) {
        this.eventEmitter = eventEmitter;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    protected int addListener(String type, EventListener listener) {
        return eventEmitter.on(type, listener);
    }
}
