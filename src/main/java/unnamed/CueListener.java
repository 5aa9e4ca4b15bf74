package unnamed;

import java.util.List;

/** A listener that receives {@link Cue}s. */
public interface CueListener {

    /**
     * Called with a list of {@link Cue}s.
     *
     * @param cues The {@link Cue}s.
     */
    void onCues(List<Cue> cues);
}
