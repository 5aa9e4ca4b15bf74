/*
 * Checks the emitter's delivery rules without Android. Listeners registered for a type and for "*"
 * hear an event in the order they were registered, so a wildcard listener added after a typed one
 * sees properties that the typed listener put on the shared event. A listener added while an event
 * is being delivered does not hear that event. A listener that calls stopPropagation keeps every
 * listener registered after it from hearing that event.
 */
package com.brightcove.player.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventEmitterTest {

    @Test
    public void deliversOneEventToTypeAndWildcardListenersInRegistrationOrder() {
        EventEmitter emitter = new EventEmitter();
        List<String> calls = new ArrayList<>();
        // The registration order here is wildcard, error, wildcard, didPlay, and the expected
        // calls follow that order exactly. The didPlay listener never fires because only "error"
        // is emitted.
        emitter.on("*", e -> calls.add("all1:" + e.getType()));
        emitter.on("error", e -> {
            calls.add("error");
            // The player adds the codes before its wildcard listener reads the event's text.
            e.properties.put("errorCode", "FORBIDDEN");
            emitter.on("error", late -> calls.add("late"));
        });
        emitter.on("*", e -> calls.add("all2:" + e));
        emitter.on("didPlay", e -> calls.add("didPlay"));

        // The emitted map supplies error_subcode, and the error listener adds errorCode to the
        // same properties map before the second wildcard listener runs.
        emitter.emit("error", Collections.singletonMap("error_subcode", "CLIENT_GEO"));

        assertEquals("all1:error", calls.get(0));
        assertEquals("error", calls.get(1));
        // all2 records the event's toString, which the assertions expect to start with
        // "Event{error{" and to hold both the emitted property and the one added during delivery.
        assertTrue(calls.get(2).startsWith("all2:Event{error{"));
        assertTrue(calls.get(2).contains("errorCode=FORBIDDEN"));
        assertTrue(calls.get(2).contains("error_subcode=CLIENT_GEO"));
        // A listener added during delivery only hears later events.
        assertEquals(3, calls.size());
    }

    @Test
    public void stopPropagationEndsTheDelivery() {
        EventEmitter emitter = new EventEmitter();
        List<String> calls = new ArrayList<>();
        // This stopping listener is registered before the wildcard listener, so didPlay never
        // reaches it. didPause has no stopping listener, so it is the only type recorded.
        emitter.on("didPlay", Event::stopPropagation);
        emitter.on("*", e -> calls.add(e.getType()));

        emitter.emit("didPlay");
        emitter.emit("didPause");

        assertEquals(Collections.singletonList("didPause"), calls);
    }
}
