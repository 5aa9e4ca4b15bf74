/*
 * Contract for a seek control that previews the sought position: listeners added here get the
 * preview start, move and stop events, a PreviewLoader fills the ThumbnailView, and the preview
 * can be shown, hidden, turned off or reset.
 */
package com.brightcove.player.mediacontroller;

import android.widget.FrameLayout;

/**
 * A seek control that shows a thumbnail preview of the position being sought.
 */
public interface PreviewThumbnailView {

     void addOnPreviewChangeListener(OnPreviewChangeListener listener);

     void removeOnPreviewChangeListener(OnPreviewChangeListener listener);

     void attachPreviewFrameLayout(FrameLayout frameLayout, BrightcoveControlBar brightcoveControlBar);

     ThumbnailView getThumbnailView();

     void showPreview();

     void hidePreview();

     boolean isShowingPreview();

     boolean isPreviewEnabled();

     void setPreviewEnabled(boolean enabled);

     void setPreviewLoader(PreviewLoader previewLoader);

     void reset();

}
