package com.brightcove.player.mediacontroller;

import java.util.List;

/**
 * Builds a {@link ThumbnailDocument} from a list of timed thumbnails.
 */
public interface ThumbnailDocumentCreator {

     /**
      * The default implementation filters the list with DefaultTimedThumbnailFilter before
      * building the document.
      */
     ThumbnailDocument createThumbnailDocument(List<TimedThumbnail> timedThumbnails);

}
