/*
 * Connects a Brightcove ExoPlayer video view to a VideoController by finding the view's ExoPlayer,
 * polling duration, position and video size once a second on a main-looper Handler, and forwarding
 * only the values that changed. Timing works in two modes. If the first DASH source URL contains
 * "start=", values come straight from the view and its seek bar. Otherwise they are measured
 * against wall-clock time since the current match's startTime, fetched through the service
 * locator. setVideoView must be called before prepare or startSync does anything useful, and
 * dispose stops the polling loop.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.torravio.btg.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ExoVideoPresenter implements VideoPlayerHandle {
    public long videoWidth;
    public long videoHeight;
    /**
     * Written by the listener whenever tracks change; getAudioTracks reads its first format to
     * decide which language is marked as selected.
     */
    public TrackGroup selectedTrackGroup;

    public interface TracksCallback {
        void onTrackGroupSelected(TrackGroup trackGroup);
    }

    public class PlayerListener implements Player.Listener {
        public VideoController controller;
        public ExoPlayer player;
        public TracksCallback callback;

        public PlayerListener(VideoController controller, ExoPlayer player, TracksCallback callback) {
            this.controller = controller;
            this.player = player;
            this.callback = callback;
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            // Only the first audio group that is currently selected is reported; later groups are
            // ignored because of the break.
            for (Tracks.Group group : tracks.getGroups()) {
                if (group.getType() == C.TRACK_TYPE_AUDIO && group.isSelected()) {
                    callback.onTrackGroupSelected(group.getMediaTrackGroup());
                    break;
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Sends true only when playback has been requested (play-when-ready) but is not
            // actually running, and false whenever it is playing or has not been requested.
            controller.onIsPlayingChanged(!isPlaying && player.getPlayWhenReady());
        }

    }

    public final int kind = 1;
    public Context context;
    public VideoController controller;
    public ExoPlayer player = null;
    public BrightcoveExoPlayerVideoView videoView;
    public Handler handler;

    /**
     * pendingSeek stays -1 until the first seekTo call, and firstSeek makes sure only that first
     * call's position is kept.
     */
    public boolean firstSeek = true;
    public long pendingSeek = -1;

    public final String tag = this.getClass().getSimpleName();
    public final long creationTime;
    public long duration;
    public long position;

    public DefaultTrackSelector trackSelector;

    public ExoVideoPresenter(Context context, VideoController controller) {
        this.context = context;
        this.controller = controller;
        handler = new Handler(context.getMainLooper());
        creationTime = new Date().getTime();
        logDebug(" tvxVideo created");

    }


    /**
     * Can be called repeatedly: it returns at once when a player is already attached or no view is
     * set yet, so the listener is added only once. If the display is neither of the two known
     * component types, player stays null and the next call tries again.
     */
    public final void attachExoPlayer() {
        if (player != null) {
            return;
        }
        if (videoView == null) {
            return;
        }

        VideoDisplayComponent videoDisplay = videoView.getVideoDisplay();
        if (videoDisplay instanceof MaxResolutionDisplayComponent) {
            player = ((MaxResolutionDisplayComponent) videoDisplay).getExoPlayer();
        } else if (videoDisplay instanceof ExoPlayerVideoDisplayComponent) {
            player = ((ExoPlayerVideoDisplayComponent) videoDisplay).getExoPlayer();
        }
        if (player != null) {
            player.addListener(new PlayerListener(controller, player, new TracksCallback() {
                @Override
                public void onTrackGroupSelected(TrackGroup trackGroup) {
                    selectedTrackGroup = trackGroup;
                }
            }));
            // trackSelector is assigned only here, and only when the player's selector is a
            // DefaultTrackSelector.
            if (player.getTrackSelector() instanceof DefaultTrackSelector)
                trackSelector = (DefaultTrackSelector) player.getTrackSelector();
        }
    }

    public void startSync() {
        if (handler != null) {
            // Clearing pending callbacks first stops a second call from starting a polling loop
            // that runs alongside the first one.
            handler.removeCallbacksAndMessages(null);
        }
        attachExoPlayer();

        // Pushes all four values unconditionally and seeds the cached fields, so the loop below
        // reports only later changes.
        if (videoView != null) {
            duration = getDuration();
            position = getPosition();

            videoWidth = videoView.getVideoWidth();
            videoHeight = videoView.getVideoHeight();

            controller.setDuration(getDuration());
            controller.setPosition(getPosition());

            controller.setVideoWidth(videoView.getVideoWidth());

            controller.setVideoHeight(videoView.getVideoHeight());
        }
        if (handler != null) {
            // Pushes changed playback values to the controller once a second
            handler.post(new Runnable() {
                @Override
                public void run() {
                    attachExoPlayer();
                    if (videoView != null) {
                        SeekBar seekbar = videoView.findViewById(R.id.seek_bar);
                        // In session mode the duration grows with the clock, so this branch fires
                        // on almost every tick.
                        if (duration != getDuration()) {
                            controller.setDuration(getDuration());
                            duration = getDuration();
                        }
                        if (position != getPosition()) {
                            controller.setPosition(getPosition());
                            position = getPosition();
                        }
                        if (videoWidth != videoView.getVideoWidth()) {
                            controller.setVideoWidth(videoView.getVideoWidth());
                            videoWidth = videoView.getVideoWidth();
                        }
                        if (videoHeight != videoView.getVideoHeight()) {
                            controller.setVideoHeight(videoView.getVideoHeight());
                            videoHeight = videoView.getVideoHeight();
                        }
                    }

                    // The runnable reposts itself every 1000 ms until dispose sets handler to null
                    // or releaseHandler removes the pending post.
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                }
            });
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public List<Object> getItems() {
        return new ArrayList<Object>();
    }

    @Override
    public List<AudioTrackInfo> getAudioTracks() {
        attachExoPlayer();
        List<AudioTrackInfo> list = new ArrayList<>();

        if (player == null) {
            return list;
        }
        // The format recorded by the track listener takes precedence; the player's current audio
        // format is used only when no group has been reported yet.
        Format format = null;
        if (selectedTrackGroup != null) {
            format = selectedTrackGroup.getFormat(0);
        }

        if (format == null) {
            format = player.getAudioFormat();
        }


        MappingTrackSelector.MappedTrackInfo mtrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Reads the groups at renderer index 1, and uses an empty array while no mapped track info
        // exists yet, so the result is then an empty list.
        TrackGroupArray tracks = (mtrackInfo != null) ? mtrackInfo.getTrackGroups(1) : new TrackGroupArray();
        for (int i = 0; i < tracks.length; i++) {
            Format gformat = tracks.get(i).getFormat(0);
            // Groups without a language are left out, and a missing label becomes "missing". Every
            // group whose language equals the current format's language is flagged, so two groups
            // in the same language would both be marked selected.
            if (gformat.language != null) {
                String audioCode = gformat.language;
                String audioDesc = gformat.label != null ? gformat.label : "missing";
                list.add(new AudioTrackInfo(audioCode, audioDesc, format != null && audioCode.equals(format.language)));
            }
        }
        return list;
    }

    @Override
    public void dispose() {
        logDebug(" disposePlayer");
        videoView = null;
        player = null;
        // releaseHandler must run before the field is set to null, because it only removes
        // callbacks while handler is non-null.
        releaseHandler();
        handler = null;
    }

    @Override
    public void selectAudioTrack(String language) {
        MappingTrackSelector.MappedTrackInfo mtrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mtrackInfo == null) {
            return;
        }
        TrackGroupArray tracks = mtrackInfo.getTrackGroups(1);
        // Picks the first group whose first format matches the language and overrides renderer 1
        // to track 0 of that group. If nothing matches, or there is no mapped info, the selection
        // is left unchanged.
        for (int i = 0; i < tracks.length; i++) {
            String audioCode = tracks.get(i).getFormat(0).language;
            if (audioCode != null && audioCode.equals(language)) {
                DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(i, 0);
                trackSelector.setParameters(trackSelector.buildUponParameters().setSelectionOverride(1, tracks, selectionOverride));
                break;
            }
        }
    }

    @Override
    public void setSubtitleLanguage(String code) {

    }

    @Override
    public void setPlaybackSpeed(double speed) {

    }

    @Override
    public void seekTo(long position, Completion<Unit> completion) {
        logDebug(" seekTo: " + position);

        // With a start parameter, the position is passed through as a plain media position; in
        // session mode it is a time since match start and is converted below.
        if (hasStartParameter()) {
            if (videoView != null) {
                videoView.seekTo(position);
            }

        } else if (videoView != null && getSessionInfo() != null) {
            SeekBar seekbar = videoView.findViewById(R.id.seek_bar);

            // Convert a time since the match start into a point inside the seek bar window
            long offset = Calendar.getInstance().getTime().getTime() - getSessionInfo().startTime;
            long totalOffset = offset - seekbar.getMax();
            position -= totalOffset;
            logDebug(" seekTo: " + position + "");

            if (position < 0) {
                position = 0;
            } else if (position > seekbar.getMax()) {
                position = seekbar.getMax();
            }
            videoView.seekTo(position);
        }
        // The completion runs even when no seek happened, for example with no view or no session.
        completion.invoke();
        // pendingSeek keeps the converted and clamped position, not the requested one.
        if(firstSeek) {
            pendingSeek = position;
        }
        firstSeek = false;
    }

    @Override
    public void prepare(Context context, MatchItem matchInfo, Completion<Unit> completion) {
        // matchInfo is only logged; preparation simply starts syncing and completes immediately.
        logDebug(" prepareUrl matchInfo.getId(): " + matchInfo.getId());
        startSync();
        completion.invoke();
    }

    @Override
    public void pause() {
        logDebug(" pause");
        if (videoView != null) {
            videoView.pause();
        }
        // The controller's playing state is updated even when no view is attached.
        controller.setPlaying(false);
    }

    @Override
    public void play() {
        logDebug(" play");
        if (videoView != null) {
            videoView.start();
        }
        controller.setPlaying(true);
    }

    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final long getDuration() {
        // hasStartParameter returns true only with a non-null view, so the seek bar lookup here
        // has a view to search.
        if (hasStartParameter()) {
            SeekBar seekbar = videoView.findViewById(R.id.seek_bar);
            return seekbar.getMax();
        } else {
            if (getSessionInfo() == null) {
                return 0;
            }
            // Milliseconds elapsed since the match start, or 0 when no match is selected.
            return Calendar.getInstance().getTime().getTime() - getSessionInfo().startTime;
        }
    }

    public final long getPosition() {
        if (hasStartParameter()) {

            return videoView.getCurrentPositionLong();

        } else {
            if (getSessionInfo() == null) {
                return 0;
            }
            // Time since the match start, shifted by where the seek bar window begins
            SeekBar seekbar = videoView.findViewById(R.id.seek_bar);
            // Inverse of the seekTo conversion: with offset 3,600,000, max 1,800,000 and progress
            // 600,000, this returns 2,400,000.
            long offset = Calendar.getInstance().getTime().getTime() - getSessionInfo().startTime;
            long max = seekbar.getMax();
            long progress = seekbar.getProgress();
            long totalOffset = offset - max;
            return totalOffset + progress;
        }
    }

    /**
     * Checks only whichever DASH source the set's iterator yields first; other sources are not
     * examined.
     */
    public final boolean hasStartParameter() {
        if (videoView == null || videoView.getCurrentVideo() == null) {
            return false;
        }
        SourceCollection sources = videoView.getCurrentVideo().getSourceCollectionByDeliveryType(DeliveryType.DASH);
        if (sources == null) {
            return false;
        }
        Set<Source> dashSources = sources.getSources();
        String url;
        if (!dashSources.isEmpty()) {
            url = dashSources.iterator().next().getUrl();
        } else {
            return false;
        }

        return url != null && url.contains("start=");
    }

    private void logDebug(String text) {
        new StringBuilder().append(creationTime).append(text);
    }

    /**
     * Fetched anew on every call, so two calls within one method can see different match
     * selections.
     */
    public MatchVideoPresenter.MatchSelection getSessionInfo() {
        MatchVideoPresenter.MatchSelection currentMatch = ((MatchVideoPresenter) ServiceLocator.Companion.get()).getCurrentMatch();
        return currentMatch;
    }

    public long getPendingSeek() {
        return pendingSeek;
    }

    public void setVideoView(BrightcoveExoPlayerVideoView videoView) {
        this.videoView = videoView;
    }


}
