/*
 * Turns a parsed WebVTT document into a ThumbnailDocument. Each caption cue becomes a
 * TimedThumbnail whose caption text is parsed as the image URI and whose begin and end times are
 * kept; the list, in cue order, is handed to the ThumbnailDocumentCreator supplied at
 * construction. The nested list mapper walks the cues and delegates each one to the single-cue
 * mapper.
 */
package com.brightcove.player.mediacontroller;

import android.net.Uri;

import com.brightcove.player.captioning.BrightcoveClosedCaption;
import com.brightcove.player.model.WebVTTDocument;
import com.brightcove.player.util.Objects;
import com.brightcove.player.util.functional.Function;

import java.util.ArrayList;
import java.util.List;

final class WebVTTMapper implements Function<WebVTTDocument, ThumbnailDocument> {
    private final ThumbnailDocumentCreator mThumbnailDocumentCreator;
    private final BrightcoveClosedCaptionListMapper mBrightcoveClosedCaptionListMapper;

    @Override
    public ThumbnailDocument apply(WebVTTDocument value) {
        List<BrightcoveClosedCaption> closedCaptionList = value.getCaptions();
        // Cue order is kept, so the creator receives thumbnails in the same order the document
        // listed them.
        List<TimedThumbnail> timedThumbnailList = mBrightcoveClosedCaptionListMapper.apply(closedCaptionList);
        return mThumbnailDocumentCreator.createThumbnailDocument(timedThumbnailList);
    }

    public WebVTTMapper(ThumbnailDocumentCreator thumbnailDocumentCreator) {
        mThumbnailDocumentCreator = Objects.requireNonNull(thumbnailDocumentCreator, "ThumbnailDocumentCreator cannot be null");
        mBrightcoveClosedCaptionListMapper = new BrightcoveClosedCaptionListMapper();
    }

    public static class BrightcoveClosedCaptionListMapper implements Function<List<BrightcoveClosedCaption>, List<TimedThumbnail>> {
        private final BrightcoveClosedCaptionMapper mBrightcoveClosedCaptionMapper;

        @Override
        public List<TimedThumbnail> apply(List<BrightcoveClosedCaption> value) {
            List<TimedThumbnail> result = new ArrayList<>();
            // An empty caption list yields an empty thumbnail list, which is still passed on to
            // the creator.
            for (BrightcoveClosedCaption brightcoveClosedCaption : value) {
                result.add(mBrightcoveClosedCaptionMapper.apply(brightcoveClosedCaption));
            }
            return result;
        }

        public BrightcoveClosedCaptionListMapper() {
            mBrightcoveClosedCaptionMapper = new BrightcoveClosedCaptionMapper();
        }
    }

    public static class BrightcoveClosedCaptionMapper implements Function<BrightcoveClosedCaption, TimedThumbnail> {
        @Override
        public TimedThumbnail apply(BrightcoveClosedCaption value) {
            // The cue's text payload is taken as the thumbnail location rather than as displayable
            // caption text.
            Uri uri = Uri.parse(value.getCaption());
            long beginTime = value.getBeginTimeLong();
            long endTime = value.getEndTimeLong();
            return new TimedThumbnail(beginTime, endTime, uri);
        }

        /**
         * Private, so only code inside WebVTTMapper, such as the list mapper, can create this
         * mapper.
         */
        private BrightcoveClosedCaptionMapper() {
        }
    }
}
