// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.mediacontroller;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BaseVideoView;

/**
 * Inflates the controller layout into the video view and installs itself there. The seek bar and
 * the current_time/end_time labels follow the "progress" events, the labels also play and pause;
 * a released seek bar seeks the view; the play button plays or pauses, the full_screen button
 * enters or leaves full screen.
 */
public class BrightcoveMediaController {
    private final View view;
    private final BrightcoveControlBar controlBar;
    private final BrightcoveSeekBar seekBar;
    private final TextView currentTime;
    private final TextView endTime;

    public BrightcoveMediaController(final BaseVideoView videoView, int layoutRes) {
        view = LayoutInflater.from(videoView.getContext()).inflate(layoutRes, videoView, false);
        videoView.addView(view);
        controlBar = find(view, BrightcoveControlBar.class);
        seekBar = find(view, BrightcoveSeekBar.class);
        videoView.setMediaController(this);
        EventEmitter eventEmitter = videoView.getEventEmitter();
        View play = find("play");
        if (play != null) {
            play.setOnClickListener(v -> {
                if (videoView.isPlaying()) videoView.pause(); else videoView.start();
            });
        }
        View fullScreen = find("full_screen");
        if (fullScreen != null) {
            fullScreen.setOnClickListener(v -> eventEmitter.emit(videoView.isFullScreen()
                    ? EventType.EXIT_FULL_SCREEN : EventType.ENTER_FULL_SCREEN));
        }
        currentTime = find("current_time");
        endTime = find("end_time");
        eventEmitter.on("progress", event -> {
            Object duration = event.properties.get("durationLong");
            Object playhead = event.properties.get("playheadPositionLong");
            if (duration instanceof Long && playhead instanceof Long) {
                if (seekBar != null) {
                    seekBar.setMax((int) (long) (Long) duration);
                    seekBar.setProgress((int) (long) (Long) playhead);
                }
                showTimes((Long) playhead, (Long) duration);
            }
        });
        for (String played : new String[] {"didPlay", "didPause"}) {
            eventEmitter.on(played, event -> showTimes(videoView.getCurrentPositionLong(), videoView.getDurationLong()));
        }
        if (seekBar != null) {
            seekBar.setEventEmitter(eventEmitter);
            eventEmitter.on("seekbarDraggingStop", event -> {
                if (videoView.getBrightcoveMediaController() == this) {
                    videoView.seekTo(event.getIntegerProperty("seekPosition"));
                }
            });
        }
    }

    private <T extends View> T find(String id) {
        return (T) view.findViewById(view.getResources().getIdentifier(id, "id", view.getContext().getPackageName()));
    }

    private void showTimes(long playhead, long duration) {
        if (currentTime != null) currentTime.setText(timeText(playhead));
        if (endTime != null) endTime.setText(timeText(duration));
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    private static String timeText(long ms) {
        long seconds = ms / 1000;
        return seconds >= 3600 ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The inflated controller layout. */
    public View getView() {
        return view;
    }

    public BrightcoveControlBar getBrightcoveControlBar() {
        return controlBar;
    }

    public BrightcoveSeekBar getBrightcoveSeekBar() {
        return seekBar;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.INVISIBLE);
    }

    public static boolean checkTvMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
