package unnamed;

import com.brightcove.player.view.BaseVideoView;
import com.torravio.btg.data.model.Toolbox.content.Content;

/**
 * The toolbox content session of the player, reported by VideoAnalyticsTracker.
 */
public class ContentSessionTracker extends VideoAnalyticsTracker {

    public void start(BaseVideoView videoView, Content content, String profileId) {
        startTracking(videoView, content, profileId);
        // Registered as the player's session only after tracking has started.
        PlaybackSessionManager.getInstance().session = this;
    }

    public void stop() {
        // Only tracking stops; PlaybackSessionManager's session field still refers to this
        // tracker.
        stopTracking();
    }
}
