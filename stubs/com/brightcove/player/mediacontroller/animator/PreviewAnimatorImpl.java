// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.mediacontroller.animator;

import android.view.View;
import android.widget.FrameLayout;

import com.brightcove.player.mediacontroller.BrightcoveControlBar;
import com.brightcove.player.mediacontroller.BrightcovePreviewSeekBar;

/** Shows and hides the thumbnail and keeps it above the seek bar's thumb. */
public class PreviewAnimatorImpl implements PreviewAnimator {
    private final FrameLayout previewParent;
    private final BrightcovePreviewSeekBar seekBar;
    private final BrightcoveControlBar controlBar;

    public PreviewAnimatorImpl(FrameLayout previewParent, BrightcovePreviewSeekBar seekBar, BrightcoveControlBar controlBar) {
        this.previewParent = previewParent;
        this.seekBar = seekBar;
        this.controlBar = controlBar;
    }

    @Override
    public void show() {
        move();
        seekBar.getThumbnailView().setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        seekBar.getThumbnailView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void move() {
        View thumbnail = seekBar.getThumbnailView();
        int max = Math.max(seekBar.getMax(), 1);
        float track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float thumbX = seekBar.getX() + seekBar.getPaddingLeft() + track * seekBar.getProgress() / max;
        if (controlBar != null) {
            thumbX += controlBar.getX();
        }
        float x = thumbX - thumbnail.getWidth() / 2f;
        float maxX = Math.max(previewParent.getWidth() - thumbnail.getWidth(), 0);
        thumbnail.setX(Math.max(0, Math.min(x, maxX)));
    }
}
