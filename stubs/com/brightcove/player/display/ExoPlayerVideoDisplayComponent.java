// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.display;

import com.brightcove.player.event.EventEmitter;
import com.google.android.exoplayer2.ExoPlayer;

/** Hands out the ExoPlayer that plays the video; null while no player has been created. */
public class ExoPlayerVideoDisplayComponent extends VideoDisplayComponent {
    protected ExoPlayer exoPlayer;

    public ExoPlayerVideoDisplayComponent(EventEmitter eventEmitter) {
        super(eventEmitter);
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public interface InfoListener {
    }
}
