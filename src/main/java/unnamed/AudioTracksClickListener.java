package unnamed;

import com.brightcove.player.view.BaseVideoView;

/**
 * The audio tracks button of the player's control bar: AudioTracksComponent's selector.
 */
public class AudioTracksClickListener extends AudioTracksComponent {

    /**
     * Adds nothing to AudioTracksComponent; the view is handed straight to it.
     */
    public AudioTracksClickListener(BaseVideoView videoView) {
        super(videoView);
    }
}
