/*
 * Listens to every event from a Brightcove video view and turns playback milestones into analytics
 * JSON sent through TbxApi.trackEvent. startTracking registers the listener, sends Start (which
 * sets started), records the start time and arms a five-minute heartbeat. processEvent ignores
 * everything until started is true. Events update the pause, seek, buffering and progress state
 * and call the send methods, each of which builds its body with buildEventPayload and numbers it
 * from eventCounter. stopTracking runs on stop, completed or activity pause; it resets state,
 * clears the view, content and profile, and cancels the heartbeat.
 */
package unnamed;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.view.BaseVideoView;
import com.torravio.btg.data.model.Toolbox.content.Content;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video playback analytics tracker.
 * Listens to player events and sends JSON payloads built on the fly.
 *
 * Progress milestones are reported when the playhead crosses
 * 10, 25, 50, 75, 95 and 99 percent of the duration.
 */
public class VideoAnalyticsTracker implements EventListener {

    // ── State ────────────────────────────────────────────────────────────────
    public BaseVideoView videoView;
    public Content content;
    public String profileId;

    /**
     * Set only by sendStart and cleared only by stopTracking. It gates processEvent and makes
     * sendStart and stopTracking act at most once per session.
     */
    public boolean started;
    public boolean paused      = false;
    /**
     * Set by seekTo and cleared by the next progress or bufferingCompleted event, so buffering
     * caused by a seek is not reported as Re-Buffering.
     */
    public boolean seeking     = false;
    /**
     * Stays true until the first completed buffering period, which is reported as Start-Buffering
     * instead of Re-Buffering.
     */
    public boolean initialBuffering = true;

    /**
     * Highest percent seen this session. A milestone fires only when a new reading crosses a
     * threshold above it, so each milestone is sent at most once per session.
     */
    public float lastPercent = 0f;

    /**
     * Long.MAX_VALUE marks a time that is not set: elapsed times measured from it come out
     * negative, and the code treats that as missing.
     */
    public long startTime       = Long.MAX_VALUE;
    public long bufferStartTime = Long.MAX_VALUE;

    /**
     * Incremented before each numbered event, so Start gets number 1; stopTracking resets it.
     */
    public int eventCounter = 0;
    /**
     * Counts reported buffering periods and is sent as bufferCount in the buffering block.
     */
    public int bufferCount  = 0;

    /**
     * Runs sendStreamingProgress on its own thread every five minutes while tracking.
     */
    public Timer heartbeatTimer;

    // ── Public API ───────────────────────────────────────────────────────────

    public boolean isStarted() { return started; }

    /**
     * Fields are assigned before the null check, so a call with a null view or content still
     * replaces the old values but registers and sends nothing.
     */
    public void startTracking(BaseVideoView videoView, Content content, String profileId) {
        this.videoView  = videoView;
        this.content    = content;
        this.profileId  = profileId;

        if (videoView == null || content == null) return;

        // "*" subscribes to all event types; processEvent then filters by type.
        videoView.getEventEmitter().on("*", this);
        // Start is sent before startTime is set, so its timeSpent is measured against
        // Long.MAX_VALUE and clamped to 0.
        sendStart();
        startTime = System.currentTimeMillis();
        scheduleHeartbeat();
    }

    /**
     * Does nothing unless a session is running; otherwise it puts the per-session fields back to
     * their initial values.
     */
    public void stopTracking() {
        if (!started) return;
        started = false;

        paused           = false;
        seeking          = false;
        initialBuffering = true;
        lastPercent      = 0f;

        startTime       = Long.MAX_VALUE;
        bufferStartTime = Long.MAX_VALUE;
        eventCounter    = 0;

        // Payloads built after this point find content null and come out null.
        videoView = null;
        content   = null;
        profileId = null;

        try {
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }
        } catch (Exception ignored) {}
    }

    // ── Event processing ─────────────────────────────────────────────────────

    @Override
    public void processEvent(Event event) {
        // Events that arrive before sendStart or after stopTracking are ignored.
        if (!started) return;

        switch (event.getType()) {

            case "didPause":
                paused = true;
                sendPause();
                break;

            case "didPlay":
                // Resume is sent only after a reported pause, so the first didPlay sends nothing.
                if (paused) {
                    paused = false;
                    sendResume();
                }
                break;

            case "seekTo":
                seeking = true;
                break;

            case "bufferingStarted":
                bufferStartTime = System.currentTimeMillis();
                break;

            case "bufferingCompleted": {
                // Example: bufferingStarted at 1000 ms and bufferingCompleted at 3500 ms give 2.5
                // seconds.
                float secs = (System.currentTimeMillis() - bufferStartTime) / 1000.0f;
                if (secs < 0) return; // no matching bufferingStarted
                if (initialBuffering) {
                    bufferCount++;
                    initialBuffering = false;
                    sendStartBuffering(secs);
                } else if (!seeking) {
                    bufferCount++;
                    sendReBuffering(secs);
                }
                // Resets the start mark, so a second bufferingCompleted without a new
                // bufferingStarted is dropped by the check above.
                bufferStartTime = Long.MAX_VALUE;
                seeking = false;
                break;
            }

            case "progress": {
                seeking = false;
                Long total   = (Long) event.properties.get("durationLong");
                Long current = (Long) event.properties.get("playheadPositionLong");
                if (total == null || total <= 0 || current == null || current < 0) return;

                // Example: position 52000 of 200000 gives 26 percent. With lastPercent at 8, this
                // single event sends ProgressMark and then FirstQuartile.
                float percent = (current / (float) total) * 100f;
                // Readings at or below the last one, such as after seeking back, send nothing and
                // leave lastPercent unchanged.
                if (percent <= lastPercent) return;

                if (percent >= 10f && lastPercent < 10f) sendProgressMark();
                if (percent >= 25f && lastPercent < 25f) sendFirstQuartile();
                if (percent >= 50f && lastPercent < 50f) sendMidPoint();
                if (percent >= 75f && lastPercent < 75f) sendThirdQuartile();
                if (percent >= 95f && lastPercent < 95f) sendComplete();
                if (percent >= 99f && lastPercent < 99f) sendEnded();

                lastPercent = percent;
                break;
            }

            // Both end the session without sending a final event.
            case "stop":
            case "completed":
                stopTracking();
                break;

            case "activityPaused":
                // Close is sent and then the session ends, because sendClose calls stopTracking.
                sendClose();
                break;

            case "error":
                // The error code is "0" here, and the description is the event's string form.
                sendError("0", String.valueOf(event));
                break;
        }
    }

    // ── Heartbeat ────────────────────────────────────────────────────────────

    public final void scheduleHeartbeat() {
        // Cancels any earlier timer first, so rescheduling does not leave two heartbeats running.
        try {
            if (heartbeatTimer != null) heartbeatTimer.cancel();
        } catch (Exception ignored) {}
        heartbeatTimer = new Timer();
        // The first run comes after five minutes and then repeats every five minutes, on the
        // timer's own thread rather than the main thread.
        heartbeatTimer.schedule(new TimerTask() {
            @Override public void run() { sendStreamingProgress(); }
        }, 300000L, 300000L); // 5 min
    }

    // ── Senders ──────────────────────────────────────────────────────────────

    public final void sendStart() {
        // A second call while started sends nothing, so only one Start goes out per session.
        if (started) return;
        started = true;
        TbxApi.trackEvent(buildEventPayload("Start", ++eventCounter, null, -1), null);
    }

    public final void sendPause() {
        TbxApi.trackEvent(buildEventPayload("Pause", ++eventCounter, null, -1), null);
    }

    public final void sendResume() {
        TbxApi.trackEvent(buildEventPayload("Resume", ++eventCounter, null, -1), null);
    }

    public final void sendMidPoint() {
        TbxApi.trackEvent(buildEventPayload("MidPoint", ++eventCounter, 50, -1), null);
    }

    public final void sendFirstQuartile() {
        TbxApi.trackEvent(buildEventPayload("FirstQuartile", ++eventCounter, 25, -1), null);
    }

    public final void sendThirdQuartile() {
        TbxApi.trackEvent(buildEventPayload("ThirdQuartile", ++eventCounter, 75, -1), null);
    }

    public final void sendProgressMark() {
        TbxApi.trackEvent(buildEventPayload("ProgressMark", ++eventCounter, 10, -1), null);
    }

    public final void sendComplete() {
        TbxApi.trackEvent(buildEventPayload("Complete", ++eventCounter, 95, -1), null);
    }

    public final void sendEnded() {
        TbxApi.trackEvent(buildEventPayload("Ended", ++eventCounter, 99, -1), null);
    }

    public final void sendClose() {
        // Sent before stopTracking, so the payload still has the content, profile and view.
        TbxApi.trackEvent(buildEventPayload("Close", ++eventCounter, null, -1), null);
        stopTracking();
    }

    public final void sendStartBuffering(float duration) {
        TbxApi.trackEvent(buildEventPayload("Start-Buffering", ++eventCounter, null, duration), null);
    }

    public final void sendReBuffering(float duration) {
        TbxApi.trackEvent(buildEventPayload("Re-Buffering", ++eventCounter, null, duration), null);
    }

    public final void sendError(String errorCode, String description) {
        try {
            JSONObject errorData = new JSONObject();
            errorData.put("code", errorCode);
            errorData.put("description", description);
            // Number 0 leaves the event unnumbered and does not advance eventCounter; the error
            // object becomes the event's value.
            TbxApi.trackEvent(buildEventPayload("PlaybackError", 0, errorData, -1), null);
        } catch (JSONException ignored) {}
    }

    public final void sendStreamingProgress() {
        // Also unnumbered, and called from the heartbeat timer's thread.
        TbxApi.trackEvent(buildEventPayload("StreamingProgress", 0, null, -1), null);
    }

    // ── Payload builder ──────────────────────────────────────────────────────

    public final JSONObject buildEventPayload(String eventName,
                                         int eventNumber,
                                         Object eventValue,
                                         float bufferingDuration) {
        // Any exception, for example content being null after stopTracking, makes the method
        // return null instead of a body. A bufferingDuration below zero means no buffering block.
        try {
            JSONObject body = new JSONObject();

            body.put("playerID", Analytics.getSessionKey());
            body.put("version", 2);
            // In org.json, putting null removes the key, so hboAuthzToken does not appear in the
            // body.
            body.put("hboAuthzToken", null);

            JSONObject user = new JSONObject();
            user.put("profileId", profileId);
            body.put("user", user);

            JSONObject contentObj = new JSONObject();
            contentObj.put("id", content.getId());
            // DRM and format are fixed strings; only id and playbackUrl come from the content.
            contentObj.put("drmType", "com.widevine.alpha");
            contentObj.put("formatType", "application/dash+xml");
            contentObj.put("playbackUrl", content.getMediaEntitlement().getUrl());
            body.put("content", contentObj);

            com.google.android.exoplayer2.ExoPlayer exoPlayer = null;
            if (videoView != null) {
                // The player is read from whichever of the two display types is attached. Any
                // other display leaves it null, and the body then has no playback or buffering
                // block.
                if (videoView.getVideoDisplay() instanceof MaxResolutionDisplayComponent) {
                    exoPlayer = ((MaxResolutionDisplayComponent) videoView.getVideoDisplay()).getExoPlayer();
                } else if (videoView.getVideoDisplay() instanceof ExoPlayerVideoDisplayComponent) {
                    exoPlayer = ((ExoPlayerVideoDisplayComponent) videoView.getVideoDisplay()).getExoPlayer();
                }
            }

            if (exoPlayer != null) {
                JSONObject playback = new JSONObject();
                // Integer division of milliseconds: 65432 ms becomes 65 seconds.
                playback.put("position", exoPlayer.getCurrentPosition() / 1000);
                // Clamped at 0 because startTime is still Long.MAX_VALUE until startTracking sets
                // it.
                playback.put("timeSpent", Math.max((System.currentTimeMillis() - startTime) / 1000, 0));

                int bitrate = 0, width = 0, height = 0;
                if (exoPlayer.getVideoFormat() != null) {
                    // Bitrate is the video bitrate plus the audio bitrate, for example 2000000 +
                    // 128000 = 2128000. Width and height stay 0 without a video format.
                    bitrate += exoPlayer.getVideoFormat().bitrate;
                    width    = exoPlayer.getVideoFormat().width;
                    height   = exoPlayer.getVideoFormat().height;
                }
                if (exoPlayer.getAudioFormat() != null) {
                    bitrate += exoPlayer.getAudioFormat().bitrate;
                }

                playback.put("bitrate", bitrate);
                playback.put("resolution", bitrate);

                JSONObject resolution = new JSONObject();
                resolution.put("width", width);
                resolution.put("height", height);
                playback.put("resolution", resolution);

                body.put("playback", playback);
            }

            JSONObject event = new JSONObject();
            event.put("name", eventName);
            // The number is omitted when it is 0, which the error and heartbeat events pass.
            if (eventNumber > 0) event.put("number", eventNumber);
            // The value is the milestone percent, or the error object for PlaybackError.
            if (eventValue != null) event.put("value", eventValue);

            JSONArray events = new JSONArray();
            events.put(event);
            body.put("events", events);

            // Only the two buffering senders pass a non-negative duration.
            if (bufferingDuration >= 0 && exoPlayer != null) {
                JSONObject buffering = new JSONObject();
                buffering.put("currentTime", exoPlayer.getCurrentPosition() / 1000);
                // readyState carries ExoPlayer's numeric playback state.
                buffering.put("readyState", exoPlayer.getPlaybackState());
                buffering.put("secondsToLoad", bufferingDuration);
                // Running count of buffering periods reported through processEvent.
                buffering.put("bufferCount", bufferCount);
                body.put("buffering", buffering);
            }

            return body;

        } catch (Exception e) {
            return null;
        }
    }

}
