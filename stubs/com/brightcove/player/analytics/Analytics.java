// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.analytics;

import java.util.UUID;

public final class Analytics {
    private static final String SESSION_KEY = UUID.randomUUID().toString();

    private Analytics() {
    }

    public static String getSessionKey() {
        return SESSION_KEY;
    }
}
