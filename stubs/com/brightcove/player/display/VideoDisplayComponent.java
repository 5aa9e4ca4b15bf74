// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.display;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.EventEmitter;

/** The part of the video view that renders the video; this stand-in renders nothing. */
public class VideoDisplayComponent extends AbstractComponent {
    public VideoDisplayComponent(EventEmitter eventEmitter) {
        super(eventEmitter, VideoDisplayComponent.class);
    }
}
