// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

/**
 * A video view that renders nothing: it keeps the video, the play state, the position (which
 * runs on while playing) and the full-screen flag, and reports each change through its emitter.
 */
public class BaseVideoView extends FrameLayout {
    private final EventEmitter eventEmitter = new EventEmitter();
    private VideoDisplayComponent videoDisplay;
    private BrightcoveMediaController mediaController;
    private Video currentVideo;
    private boolean playing;
    /** True while there is nothing to stop: no video yet, or stopped and not started again. */
    private boolean stopped = true;
    private boolean fullScreen;
    private long position;
    private long playStartedAt;
    private long videoSetAt;
    private int videoWidth;
    private int videoHeight;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoDisplay = new VideoDisplayComponent(eventEmitter);
        eventEmitter.on("enterFullScreen", event -> {
            fullScreen = true;
            eventEmitter.emit("didEnterFullScreen");
        });
        eventEmitter.on("exitFullScreen", event -> {
            fullScreen = false;
            eventEmitter.emit("didExitFullScreen");
        });
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public VideoDisplayComponent getVideoDisplay() {
        return videoDisplay;
    }

    /** Lets a subclass put in its own display component. */
    protected void setVideoDisplay(VideoDisplayComponent videoDisplay) {
        this.videoDisplay = videoDisplay;
    }

    public void setMediaController(BrightcoveMediaController controller) {
        if (mediaController != null && mediaController != controller) {
            removeView(mediaController.getView());
        }
        mediaController = controller;
    }

    public BrightcoveMediaController getBrightcoveMediaController() {
        return mediaController;
    }

    public BrightcoveMediaController getMediaController() {
        return mediaController;
    }

    /** Sets the video and emits didSetVideo, then setSource for its first source. */
    public void add(Video video) {
        eventEmitter.emit("willChangeVideo");
        currentVideo = video;
        position = 0;
        videoSetAt = SystemClock.uptimeMillis();
        playing = false;
        stopped = false;
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        eventEmitter.emit("didSetVideo", properties);
        for (DeliveryType type : DeliveryType.values()) {
            SourceCollection collection = video.getSourceCollectionByDeliveryType(type);
            if (collection != null && !collection.getSources().isEmpty()) {
                properties.put("source", collection.getSources().iterator().next());
                eventEmitter.emit("setSource", properties);
                eventEmitter.emit("readyToPlay", properties);
                break;
            }
        }
    }

    public void clear() {
        stopPlayback();
        currentVideo = null;
        position = 0;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    public void start() {
        if (!playing) {
            playing = true;
            playStartedAt = SystemClock.uptimeMillis();
        }
        stopped = false;
        eventEmitter.emit("didPlay");
    }

    public void pause() {
        position = getCurrentPositionLong();
        playing = false;
        eventEmitter.emit("didPause");
    }

    /** Stops and emits didStop once; a stopped player does not report stopping again. */
    public void stopPlayback() {
        if (stopped) {
            return;
        }
        stopped = true;
        position = getCurrentPositionLong();
        playing = false;
        eventEmitter.emit("didStop");
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
        playStartedAt = SystemClock.uptimeMillis();
        Map<String, Object> properties = new HashMap<>();
        properties.put("seekPosition", (int) position);
        properties.put("seekPositionLong", position);
        eventEmitter.emit("seekTo", properties);
        properties = new HashMap<>();
        properties.put("playheadPositionLong", position);
        properties.put("durationLong", getDurationLong());
        eventEmitter.emit("progress", properties);
    }

    public void seekToLive() {
        seekTo(getDurationLong());
    }

    public int getCurrentPosition() {
        return (int) getCurrentPositionLong();
    }

    public long getCurrentPositionLong() {
        long current = playing ? position + SystemClock.uptimeMillis() - playStartedAt : position;
        long duration = getDurationLong();
        return duration > 0 ? Math.min(current, duration) : current;
    }

    /**
     * The duration given by the catalogue in the video's "duration" property (ms); a live video
     * (duration 0) reaches the live edge, as far as it has run since it was set; else 0.
     */
    public long getDurationLong() {
        Object duration = currentVideo != null ? currentVideo.getProperties().get("duration") : null;
        if (duration instanceof Number && ((Number) duration).longValue() == 0) {
            return SystemClock.uptimeMillis() - videoSetAt;
        }
        return duration instanceof Number ? ((Number) duration).longValue() : 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
