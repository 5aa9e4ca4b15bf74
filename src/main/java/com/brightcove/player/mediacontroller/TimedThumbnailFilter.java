package com.brightcove.player.mediacontroller;

import java.util.List;

/**
 * Chooses which of a video's timed thumbnails a document keeps.
 */
public interface TimedThumbnailFilter {

     /**
      * Returns the subset of thumbnails the document should keep.
      */
     List<TimedThumbnail> filter(List<TimedThumbnail> timedThumbnails);

}
