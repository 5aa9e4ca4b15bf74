package com.brightcove.player.mediacontroller;

import com.brightcove.player.captioning.PreviewThumbnailFormat;

import java.util.List;

/**
 * Picks the thumbnail format to load from those a video offers.
 */
public interface PreviewThumbnailFormatSelector {

     /**
      * @return the chosen format, or {@link PreviewThumbnailFormat#EMPTY} when there is none.
      */
     PreviewThumbnailFormat select(List<PreviewThumbnailFormat> previewThumbnailFormats);

}
