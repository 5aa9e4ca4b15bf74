package unnamed;

import android.os.SystemClock;

/**
 * Tracks a position that advances with elapsed real time while running, scaled by the current
 * {@link PlaybackParameters}.
 */
public final class PositionTracker implements PositionSource {

    public boolean running;

    /**
     * This is the position at startTimeMs. While running, time elapsed since then is added on top.
     */
    public long accumulatedPositionUs;
    public long startTimeMs;
    public PlaybackParameters playbackParameters;

    public PositionTracker() {
        playbackParameters = PlaybackParameters.DEFAULT;
    }

    /**
     * Start tracking the position.
     */
    public void start() {
        // Calling start while already running does nothing, so the clock is not restarted.
        if (!running) {
            startTimeMs = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    /**
     * Stop tracking the position.
     */
    public void stop() {
        if (running) {
            // Folds the elapsed time into accumulatedPositionUs before clearing running. Otherwise
            // stopping would drop it.
            setPositionUs(getPositionUs());
            running = false;
        }
    }

    /**
     * Copies the position and playback parameters of the given source.
     *
     */
    public void copyFrom(PositionSource other) {
        setPositionUs(other.getPositionUs());
        playbackParameters = other.getPlaybackParameters();
    }

    /**
     * Sets the current position.
     *
     */
    public void setPositionUs(long positionUs) {
        accumulatedPositionUs = positionUs;
        if (running) {
            // Restarts the elapsed clock so time before this call is not counted on top of the new
            // position.
            startTimeMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public long getPositionUs() {
        long positionUs = accumulatedPositionUs;
        if (running) {
            long elapsedSinceStartMs = SystemClock.elapsedRealtime() - startTimeMs;
            PlaybackParameters playbackParameters = this.playbackParameters;
            // At speed 1 the elapsed wall time converts directly. Any other speed maps it through
            // the playback parameters.
            positionUs += playbackParameters.speed == 1f ? TimeUtil.msToUs(elapsedSinceStartMs) : playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedSinceStartMs);
        }
        return positionUs;
    }

    @Override
    public PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (running) {
            // Make sure our current playback parameters are representing for the elapsed time.
            setPositionUs(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
        return playbackParameters;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }
}
