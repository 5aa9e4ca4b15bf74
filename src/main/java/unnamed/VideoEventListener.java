/*
 * Callback contract for video playback events: ready, start, progress, mute and unmute, pause and
 * resume, end, errors and window visibility.
 */
package unnamed;

public interface VideoEventListener {
    void onVideoError(String error, String description);

    void onVideoMute();

    void onVideoPause();

    void onVideoEnd();

    void onVideoProgress(int progress, int maxProgress);

    void onVideoReady();

    void onVideoResume();

    void onVideoStart();

    void onVideoUnmute();

    void onWindowVisibilityChanged(int visibility);
}
