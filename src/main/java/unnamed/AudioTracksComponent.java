/*
 * Player component that follows the audio track list and the selected track through the video
 * view's event emitter, and shows a TrackSelectorView when its view is clicked. An "audioTracks"
 * event replaces the list and discards any existing selector, so the next onClick builds a fresh
 * one with the new list. A "selectAudioTrack" event updates the selection and the open selector,
 * and onTrackSelected emits that same event when the user picks a track. The video view is held
 * weakly, so clicks do nothing once it has been collected.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Default;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.view.BaseVideoView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioTracksComponent extends AbstractComponent implements View.OnClickListener,
        TrackSelectorView.OnTrackSelectedListener {
    public static final String TAG = AudioTracksComponent.class.getSimpleName();

    public List<String> audioTracks;
    public String selectedTrack;
    /**
     * True only when the latest valid track list has more than one entry; cleared on
     * "willChangeVideo" and when an "audioTracks" event has a value of the wrong type.
     */
    public boolean hasMultipleTracks;
    public TrackSelectorView trackSelector;
    /**
     * Held weakly; onClick checks for a cleared reference before building the selector.
     */
    public WeakReference<BaseVideoView> videoViewRef;

    public AudioTracksComponent(BaseVideoView videoView) {
        super(videoView.getEventEmitter());
        videoViewRef = new WeakReference<>(videoView);
        addListener("audioTracks", new EventListener() {
            @SuppressWarnings("unchecked")
            @Override
            @Default
            public void processEvent(Event event) {
                List<String> audioTracks;

                try {
                    // A "tracks" value that is not a List, or a "track" value that is not a
                    // String, throws ClassCastException, which the catch below turns into a logged
                    // warning.
                    audioTracks = (List<String>) event.properties.get("tracks");
                    selectedTrack = (String) event.properties.get("track");

                    if (trackSelector != null) {
                        trackSelector.setCurrentTrack(selectedTrack);
                    }

                    AudioTracksComponent.this.audioTracks = audioTracks;
                    if (trackSelector != null) {
                        if (trackSelector.getParent() instanceof ViewGroup) {
                            ((ViewGroup) trackSelector.getParent()).removeView(trackSelector);
                        }
                        // Dropping the selector makes the next onClick rebuild it from the new
                        // list and selection.
                        trackSelector = null;
                    }
                    hasMultipleTracks = audioTracks != null && audioTracks.size() > 1;

                } catch (Exception e) {
                    hasMultipleTracks = false;
                    Log.w(TAG, "Wrong type of TRACKS in AudioTracks event", e);
                }
            }
        });

        addListener("selectAudioTrack", event -> {
            selectedTrack = (String) event.properties.get("track");

            if (trackSelector != null) {
                trackSelector.setCurrentTrack(selectedTrack);
            }
        });

        addListener("willChangeVideo", event -> {
            // Clears the flag until the next video's "audioTracks" event sets it again.
            hasMultipleTracks = false;
        });
    }

    @Override
    public void onTrackSelected(String track) {
        selectedTrack = track;
        Map<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("track", selectedTrack);
        // This component listens for the same event, so emitting it also runs the listener in the
        // constructor, which pushes the choice to the selector.
        getEventEmitter().emit("selectAudioTrack", eventProperties);
    }

    @Override
    public void onClick(View view) {
        BaseVideoView videoView = videoViewRef.get();
        if (videoView != null && audioTracks != null && !audioTracks.isEmpty()) {
            // The selector is built at the first click after each track list arrives, and
            // reused afterward.
            if (trackSelector == null) {
                trackSelector = new TrackSelectorView(videoView, "Audio",
                        audioTracks, selectedTrack, this);
            }
            trackSelector.show();
        }
    }
}
