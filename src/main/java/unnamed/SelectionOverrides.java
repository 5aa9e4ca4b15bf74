/*
 * Deprecated helper that builds a track override through the given creator for one track index,
 * passing null as the third argument.
 */
package unnamed;

import com.brightcove.player.render.SelectionOverrideCreator;

public final class SelectionOverrides {
    @Deprecated
    public static TrackSelectorBase.TrackOverride createSelectionOverride(SelectionOverrideCreator selectionOverrideCreator, MediaTrackGroup group, int trackIndex) {
        return selectionOverrideCreator.create(group, trackIndex, null);
    }
}
