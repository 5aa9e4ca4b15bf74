// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.model;

public enum DeliveryType {
    DASH, HLS, MP4
}
