package com.brightcove.player.mediacontroller;

import java.util.List;

/**
 * Creates a {@link DefaultThumbnailDocument} filtered by a {@link DefaultTimedThumbnailFilter}.
 */
public class DefaultThumbnailDocumentCreator implements ThumbnailDocumentCreator {

     @Override
     public ThumbnailDocument createThumbnailDocument(final List<TimedThumbnail> timedThumbnails) {
          // A new DefaultTimedThumbnailFilter is made for every document, so no filter instance is
          // shared between documents.
          return new DefaultThumbnailDocument(timedThumbnails, new DefaultTimedThumbnailFilter());
     }

}
