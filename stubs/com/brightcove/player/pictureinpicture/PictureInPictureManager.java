// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.pictureinpicture;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.os.Build;

import com.brightcove.player.view.BaseVideoView;

/** Keeps the one activity that may enter picture-in-picture, and tells its video view of mode changes. */
public final class PictureInPictureManager {
    private static final PictureInPictureManager INSTANCE = new PictureInPictureManager();
    private Activity activity;
    private BaseVideoView videoView;

    private PictureInPictureManager() {
    }

    public static PictureInPictureManager getInstance() {
        return INSTANCE;
    }

    public void registerActivity(Activity activity, BaseVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    public void unregisterActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.videoView = null;
        }
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (videoView != null) {
            videoView.getEventEmitter().emit(isInPictureInPictureMode
                    ? "didEnterPictureInPictureMode" : "didExitPictureInPictureMode");
        }
    }

    /**
     * Does nothing in this stub, whereas the SDK's manager uses this hint to move the registered
     * activity into picture-in-picture when the user leaves it, if that behaviour is enabled.
     */
    public void onUserLeaveHint() {
    }

    public void enterPictureInPictureMode() {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }
}
