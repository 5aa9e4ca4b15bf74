/*
 * Tests the pure thumbnail logic, which runs under Robolectric so that Uri and the display are
 * available. A WebVTT track is mapped into a document that is looked up by time, and the filter
 * resamples long lists into equal slots per continuous run. The format selector picks by screen
 * share, and its context factory limits the share to the whole screen.
 */
package com.brightcove.player.mediacontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.WindowManager;

import com.brightcove.player.captioning.PreviewThumbnailFormat;
import com.brightcove.player.captioning.WebVTTParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailLogicTest {

    /**
     * There are three cues. The first two are numbered and touch at 5000 ms. The third has no
     * number and runs from 60000 to 65000 ms, which leaves a gap from 10500 to 60000 ms.
     */
    private static final String VTT = "WEBVTT\n\n"
            + "1\n00:00:00.000 --> 00:00:05.000\nhttp://127.0.0.1/img/t0.jpg\n\n"
            + "2\n00:00:05.000 --> 00:00:10.500\nhttp://127.0.0.1/img/t1.jpg\n\n"
            + "00:01:00.000 --> 00:01:05.000\nhttp://127.0.0.1/img/t2.jpg\n";

    @Test
    public void webVttThumbnailTrackBecomesADocumentLookedUpByTime() throws Exception {
        // The raw text is parsed as UTF-8 first, and the mapper then turns the parsed cues into a
        // document through the default creator.
        ThumbnailDocument document = new WebVTTMapper(new DefaultThumbnailDocumentCreator())
                .apply(WebVTTParser.parse(new ByteArrayInputStream(VTT.getBytes(StandardCharsets.UTF_8)), "UTF-8"));

        assertEquals(3, document.getAll().size());
        // 7000 ms lies inside the second cue, 5000 to 10500, and TimedThumbnail is compared by
        // value: start, end and URI.
        assertEquals(new TimedThumbnail(5000, 10500, Uri.parse("http://127.0.0.1/img/t1.jpg")), document.get(7000));
        // A shared boundary belongs to the earlier thumbnail.
        assertEquals(Uri.parse("http://127.0.0.1/img/t0.jpg"), document.get(5000).getThumbnailUri());
        // 61000 ms falls inside the unnumbered third cue, so a cue without an identifier is still
        // mapped.
        assertEquals(Uri.parse("http://127.0.0.1/img/t2.jpg"), document.get(61000).getThumbnailUri());
        // In the gap between runs and past the end there is no thumbnail.
        assertSame(TimedThumbnail.EMPTY, document.get(30000));
        // 65001 ms is 1 ms past the last cue's end of 65000 ms.
        assertSame(TimedThumbnail.EMPTY, document.get(65001));
    }

    @Test
    public void filterKeepsShortListsAndResamplesLongOnesIntoEqualSlots() {
        // There are ten 10 ms thumbnails. The filter returns the same list instance, so a short
        // list is passed through without being copied.
        List<TimedThumbnail> few = contiguous(10, 10);
        assertSame(few, new DefaultTimedThumbnailFilter().filter(few));

        // There are 100 thumbnails of 10 ms, spanning 0 to 1000 ms. The asserted slots are 20 ms
        // wide, so slot 49, which ends at 1000, is the last one for this span.
        List<TimedThumbnail> result = new DefaultTimedThumbnailFilter().filter(contiguous(100, 10));
        assertEquals(DefaultTimedThumbnailFilter.MAX_NUMBER_OF_TIMED_THUMBNAILS, result.size());
        assertEquals(new TimedThumbnail(0, 20, uri(0)), result.get(0));
        // The next slot takes the first thumbnail starting after the slot's start.
        assertEquals(new TimedThumbnail(20, 40, uri(3)), result.get(1));
        // The last slot, 980 to 1000, takes thumbnail 99, which starts at 990.
        assertEquals(new TimedThumbnail(980, 1000, uri(99)), result.get(49));
    }

    @Test
    public void filterSplitsAtGapsAndKeepsEachRunNearItsOwnStart() {
        // This builds two runs of 50 × 10 ms each: 0 to 500 and 10000 to 10500. The 9500 ms gap
        // between them is what splitDiscontinuities must detect.
        List<TimedThumbnail> thumbnails = new ArrayList<>(contiguous(50, 10));
        for (int i = 0; i < 50; i++) {
            thumbnails.add(new TimedThumbnail(10000 + i * 10, 10010 + i * 10, uri(100 + i)));
        }
        DefaultTimedThumbnailFilter filter = new DefaultTimedThumbnailFilter();
        assertEquals(2, filter.splitDiscontinuities(thumbnails).size());

        List<TimedThumbnail> result = filter.filter(thumbnails);
        // The 50 slots are shared between the two runs, 25 each. Each run spans 500 ms, so every
        // slot is 20 ms wide, and slot 24 (480 to 500) closes the first run with thumbnail 49.
        assertEquals(50, result.size());
        assertEquals(new TimedThumbnail(480, 500, uri(49)), result.get(24));
        // The gap is skipped: the second run's slots start at its own start time.
        assertEquals(new TimedThumbnail(10000, 10020, uri(101)), result.get(25));
        // The last slot of the second run ends at that run's own end, 10500, with its last
        // thumbnail, 149.
        assertEquals(new TimedThumbnail(10480, 10500, uri(149)), result.get(49));
    }

    @Test
    public void selectorPicksTheLargestFormatWithinTheScreenShare() {
        PreviewThumbnailFormat small = format(160, 90);
        PreviewThumbnailFormat exact = format(480, 270);
        PreviewThumbnailFormat large = format(640, 360);
        // A share of 0.25 of a 1920 × 1080 screen allows up to 480 × 270. exact fits on both sides
        // and large does not, and the result does not depend on the order of the list.
        ScreenSizeThumbnailFormatSelector selector = new ScreenSizeThumbnailFormatSelector(1920, 1080, 0.25f);

        assertSame(exact, selector.select(new ArrayList<>(Arrays.asList(large, small, exact))));
        // When none fits, the smallest is used; with none at all, EMPTY.
        assertSame(small, new ScreenSizeThumbnailFormatSelector(100, 100, 0.25f).select(new ArrayList<>(Arrays.asList(large, small))));
        assertSame(PreviewThumbnailFormat.EMPTY, selector.select(new ArrayList<>()));
    }

    @Test
    public void selectorFromContextClampsTheFactorToTheWholeScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // This reads the real size of Robolectric's default display, so the formats below match
        // whatever screen the test environment reports.
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        PreviewThumbnailFormat screen = format(size.x, size.y);
        PreviewThumbnailFormat twice = format(size.x * 2, size.y * 2);

        // A factor of 3 would admit a format twice the screen size. Because create limits the
        // share to the whole screen, the screen-sized format is chosen instead.
        assertSame(screen, ScreenSizeThumbnailFormatSelector.create(context, 3f).select(new ArrayList<>(Arrays.asList(twice, screen))));
    }

    /**
     * Builds count thumbnails placed back to back from 0. Thumbnail i covers i × length to (i + 1)
     * × length and carries uri(i).
     */
    private static List<TimedThumbnail> contiguous(int count, long length) {
        List<TimedThumbnail> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new TimedThumbnail(i * length, (i + 1) * length, uri(i)));
        }
        return list;
    }

    private static Uri uri(int i) {
        return Uri.parse("http://127.0.0.1/img/" + i);
    }

    /**
     * The URI is keyed only by width. The tests compare the returned instances with assertSame, so
     * equal sizes would still be told apart.
     */
    private static PreviewThumbnailFormat format(int width, int height) {
        return new PreviewThumbnailFormat(Uri.parse("http://127.0.0.1/vtt/" + width), width, height);
    }
}
