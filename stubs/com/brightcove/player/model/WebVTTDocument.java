// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.model;

import com.brightcove.player.captioning.BrightcoveClosedCaption;

import java.util.List;

public class WebVTTDocument {
    private final List<BrightcoveClosedCaption> captions;

    public WebVTTDocument(List<BrightcoveClosedCaption> captions) {
        this.captions = captions;
    }

    public List<BrightcoveClosedCaption> getCaptions() {
        return captions;
    }
}
