/*
 * Drives closed captions through the video view's event emitter. Each captionsLanguages event
 * replaces the stored language list. A click shows a TrackSelectorView over that list with the
 * current choice marked. A choice is kept and emitted as a selectClosedCaptionTrack event carrying
 * the language.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.brightcove.player.view.BaseVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The captions button of the player's control bar: lists the caption languages the player reports
 * and selects the one picked.
 */
public class CaptionsClickListener implements View.OnClickListener, TrackSelectorView.OnTrackSelectedListener {
    public Context context;
    public BaseVideoView videoView;
    public List<String> languages;
    public String selectedLanguage;

    @SuppressWarnings("unchecked")
    public CaptionsClickListener(Context context, BaseVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
        // Registered once, in the constructor. Until the first event arrives, languages is null
        // and clicks do nothing.
        videoView.getEventEmitter().on("captionsLanguages", event -> languages = (List<String>) event.properties.get("languages"));
    }

    @Override
    public void onClick(View view) {
        if (languages != null && !languages.isEmpty()) {
            new TrackSelectorView(videoView, "Subtítulos", languages, selectedLanguage, this).show();
        }
    }

    @Override
    public void onTrackSelected(String language) {
        // Kept so that the next selector opens with this language marked.
        selectedLanguage = language;
        Map<String, Object> properties = new HashMap<>();
        properties.put("language", language);
        videoView.getEventEmitter().emit("selectClosedCaptionTrack", properties);
    }
}
