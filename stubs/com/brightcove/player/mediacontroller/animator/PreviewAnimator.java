// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.mediacontroller.animator;

public interface PreviewAnimator {
    void show();

    void hide();

    void move();
}
