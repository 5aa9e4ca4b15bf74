package com.brightcove.player.mediacontroller;

/**
 * Loads the thumbnail for a timepoint into a {@link ThumbnailView}.
 */
public interface PreviewLoader {

     /**
      * A loader that loads nothing.
      */
     PreviewLoader EMPTY = new PreviewLoader() {

          // Both methods do nothing, so a caller can hold EMPTY in place of null and call it
          // without a null check.
          @Override
          public void loadPreview(final ThumbnailView thumbnailView, final long timepoint, final long max) {
          }

          @Override
          public void setThumbnailDocument(final ThumbnailDocument thumbnailDocument) {
          }

     };

     void loadPreview(ThumbnailView thumbnailView, long timepoint, long max);

     void setThumbnailDocument(ThumbnailDocument thumbnailDocument);

}
