// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.captioning;

public class BrightcoveClosedCaption {
    private final long beginTime;
    private final long endTime;
    private final String caption;

    public BrightcoveClosedCaption(long beginTime, long endTime, String caption) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.caption = caption;
    }

    public long getBeginTimeLong() {
        return beginTime;
    }

    public long getEndTimeLong() {
        return endTime;
    }

    public String getCaption() {
        return caption;
    }
}
