package com.brightcove.player.mediacontroller;

import java.util.Collections;
import java.util.List;

/**
 * The thumbnails of one video, looked up by timepoint.
 */
public interface ThumbnailDocument {

     /**
      * A document without thumbnails.
      */
     ThumbnailDocument EMPTY = new ThumbnailDocument() {

          // Every timepoint maps to TimedThumbnail.EMPTY, never null, so lookups need no null
          // check.
          @Override
          public TimedThumbnail get(final long timepoint) {
               return TimedThumbnail.EMPTY;
          }

          @Override
          public List<TimedThumbnail> getAll() {
               // Collections.emptyList() is immutable: adding to the returned list throws.
               return Collections.emptyList();
          }

     };

     /**
      * @return the thumbnail covering the timepoint, or {@link TimedThumbnail#EMPTY}.
      */
     TimedThumbnail get(long timepoint);

     List<TimedThumbnail> getAll();

}
