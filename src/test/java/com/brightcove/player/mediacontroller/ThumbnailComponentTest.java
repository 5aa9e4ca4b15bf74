/*
 * Builds a real video view under Robolectric, attaches a ThumbnailComponent to it and follows the
 * preview thumbnail through one drag on the seek bar. It then adds a video and checks the
 * thumbnail format that the component reports through a "thumbnailFormatSelected" event on the
 * view's emitter.
 */
package com.brightcove.player.mediacontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.brightcove.player.captioning.PreviewThumbnailFormat;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailComponentTest {

    @Test
    public void previewSeekBarShowsTheThumbnailWhileDraggingAndReportsTheSelectedFormat() {
        BrightcoveExoPlayerVideoView videoView = new BrightcoveExoPlayerVideoView(RuntimeEnvironment.getApplication());
        List<Object> selected = new ArrayList<>();
        // Records the selector property of every event of this type, so the final list shows both
        // how many selections were made and what each one was.
        videoView.getEventEmitter().on("thumbnailFormatSelected", e -> selected.add(e.properties.get("previewThumbnailFormatSelector")));
        ThumbnailComponent component = new ThumbnailComponent(videoView);
        component.setupPreviewThumbnailController();

        // The cast expects setupPreviewThumbnailController to leave a BrightcovePreviewSeekBar in
        // the media controller. A ClassCastException here means the setup did not replace the seek
        // bar.
        BrightcovePreviewSeekBar seekBar = (BrightcovePreviewSeekBar) videoView.getBrightcoveMediaController().getBrightcoveSeekBar();
        ThumbnailView thumbnail = seekBar.getThumbnailView();
        assertSame(videoView, thumbnail.getParent());
        assertEquals(View.INVISIBLE, thumbnail.getVisibility());

        // The test starts and stops tracking directly instead of sending touch events. Visibility
        // is checked after each call: visible during the drag and invisible again once it ends.
        seekBar.onBrightcoveStartTrackingTouch(seekBar);
        assertTrue(seekBar.isShowingPreview());
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        seekBar.onBrightcoveStopTrackingTouch(seekBar);
        assertEquals(View.INVISIBLE, thumbnail.getVisibility());

        // The video's URL points at localhost and carries no thumbnail track. Idling the main
        // looper runs the work posted by add, after which exactly one selection, EMPTY, is
        // expected.
        videoView.add(new Video.Builder("http://127.0.0.1/media/x.mpd").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(PreviewThumbnailFormat.EMPTY), selected);
    }
}
