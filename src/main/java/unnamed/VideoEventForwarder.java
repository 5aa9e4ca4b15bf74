/*
 * Forwards play, pause and end events from the video lifecycle base to the playback controller of
 * the given ad container. Each handler looks the controller up again through getVideoController. A
 * missing controller turns the event into a no-op. A RemoteException during forwarding is logged
 * at debug level and swallowed, so no handler throws it.
 */
package unnamed;

import android.os.RemoteException;

public final class VideoEventForwarder extends VideoLifecycle.Base {
    public final AdContainer ad;

    public VideoEventForwarder(AdContainer adContainer) {
        this.ad = adContainer;
    }

    /**
     * Returns null both when the container has no holder and when the remote lookup throws, so
     * callers can't tell the two cases apart.
     */
    public static VideoPlaybackController getVideoController(AdContainer adContainer) {
        VideoControllerHolder videoControllerHolder = adContainer.getVideoControllerHolder();
        if (videoControllerHolder == null) {
            return null;
        }
        try {
            return videoControllerHolder.getController();
        } catch (RemoteException unused) {
            return null;
        }
    }

    @Override
    public final void onVideoEnd2() {
        VideoPlaybackController videoController = getVideoController(this.ad);
        if (videoController == null) {
            return;
        }
        try {
            videoController.onEnd();
        } catch (RemoteException e) {
            Logger.d("Unable to call onVideoEnd()", (Throwable) e);
        }
    }

    @Override
    public final void onVideoPlay() {
        VideoPlaybackController videoController = getVideoController(this.ad);
        if (videoController == null) {
            return;
        }
        try {
            videoController.play();
        } catch (RemoteException e) {
            Logger.d("Unable to call onVideoEnd()", (Throwable) e);
        }
    }

    @Override
    public final void onVideoPause() {
        VideoPlaybackController videoController = getVideoController(this.ad);
        if (videoController == null) {
            return;
        }
        try {
            videoController.pause();
        } catch (RemoteException e) {
            Logger.d("Unable to call onVideoEnd()", (Throwable) e);
        }
    }
}
