// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar that holds the player's buttons and seek bar. */
public class BrightcoveControlBar extends LinearLayout {
    public BrightcoveControlBar(Context context) {
        this(context, null);
    }

    public BrightcoveControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
