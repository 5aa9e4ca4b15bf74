// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.render;

/** Makes the selection override for one track of a track group; the caller names the override type it gets. */
public interface SelectionOverrideCreator {
    <O> O create(Object trackGroup, int trackIndex, Object options);
}
