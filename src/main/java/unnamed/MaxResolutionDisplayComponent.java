/*
 * Extends the Brightcove ExoPlayer display component to remember a maximum video width and height.
 * When the player uses a DefaultTrackSelector, it writes them into the selector's parameters so no
 * larger video track is chosen. Both limits start at Integer.MAX_VALUE, which leaves the size
 * unlimited.
 */
package unnamed;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.event.EventEmitter;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Display component that keeps the video tracks at or below a maximum size.
 */
public class MaxResolutionDisplayComponent extends ExoPlayerVideoDisplayComponent {
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;

    public MaxResolutionDisplayComponent(EventEmitter eventEmitter) {
        super(eventEmitter);
    }

    public void setMaxResolution(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        // If there is no player yet, or the player uses another selector, only the fields change
        // here and no limit reaches the selector.
        if (getExoPlayer() != null && getExoPlayer().getTrackSelector() instanceof DefaultTrackSelector) {
            DefaultTrackSelector trackSelector = (DefaultTrackSelector) getExoPlayer().getTrackSelector();
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSize(maxWidth, maxHeight));
        }
    }
}
