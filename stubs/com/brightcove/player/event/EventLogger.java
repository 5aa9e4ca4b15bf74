// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.event;

import android.util.Log;

/** Logs every event of the emitter until stopped. */
public class EventLogger {
    private final EventEmitter eventEmitter;
    private final int token;
    private boolean stopped;

    public EventLogger(EventEmitter eventEmitter, boolean verbose, String tag) {
        this.eventEmitter = eventEmitter;
        this.token = eventEmitter.on("*", event -> {
            if (!stopped && verbose) {
                Log.v(tag, String.valueOf(event));
            }
        });
    }

    public void stop() {
        stopped = true;
        eventEmitter.off("*", token);
    }
}
