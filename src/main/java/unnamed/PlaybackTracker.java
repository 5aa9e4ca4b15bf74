/*
 * Keeps one lazily created tracker that holds the video view, content and user type of the current
 * playback session, and logs player errors as warnings. startSession fills these fields and marks
 * the session active. endSession clears the view and content but keeps the user type.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.brightcove.player.view.BaseVideoView;

/**
 * The player's playback session for analytics: one session per player, and the errors shown in it.
 */
public class PlaybackTracker {
    public static final String TAG = "PlaybackTracker";
    private static PlaybackTracker instance;

    public BaseVideoView videoView;
    public Object content;
    public String userType;
    public boolean sessionActive;

    public static PlaybackTracker getInstance() {
        if (instance == null) {
            instance = new PlaybackTracker();
        }
        return instance;
    }

    public void startSession(BaseVideoView videoView, Object content, String userType, Activity activity) {
        this.videoView = videoView;
        this.content = content;
        this.userType = userType;
        sessionActive = true;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    public void endSession() {
        sessionActive = false;
        videoView = null;
        content = null;
    }

    public void reportError(String message, String code, String details) {
        // The details appear in brackets only when they are not null, so "E1", "failed", "timeout"
        // logs "E1: failed (timeout)".
        Log.w(TAG, code + ": " + message + (details != null ? " (" + details + ")" : ""));
    }
}
