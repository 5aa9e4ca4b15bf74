package com.brightcove.player.mediacontroller;

/**
 * Told when the user starts, moves and stops a preview.
 */
public interface OnPreviewChangeListener {

     /**
      * Called as the previewed progress changes; fromUser separates user-driven changes from the
      * rest.
      */
     void onPreview(PreviewThumbnailView previewView, int progress, boolean fromUser);

     void onStartPreview(PreviewThumbnailView previewView, int progress);

     void onStopPreview(PreviewThumbnailView previewView, int progress);

}
