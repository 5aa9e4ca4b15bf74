// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.event;

public final class EventType {
    public static final String ENTER_FULL_SCREEN = "enterFullScreen";
    public static final String EXIT_FULL_SCREEN = "exitFullScreen";
    public static final String DID_ENTER_FULL_SCREEN = "didEnterFullScreen";
    public static final String DID_EXIT_FULL_SCREEN = "didExitFullScreen";
    public static final String VIDEO_SIZE_KNOWN = "videoSizeKnown";

    private EventType() {
    }
}
