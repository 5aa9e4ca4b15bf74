// Stand-ins for ExoPlayer / mp4parser internals (Util, Assertions, Cue, extractors, SeekMap, Box, Clock/HandlerWrapper, FlagSet,
// PlaybackParameters, TrackOutput ...) as renamed in the EXO
// fragments of unnamed/; only the members those files call.
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.google.android.exoplayer2.audio.Ac3Util;
import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Map;

final class AndroidUtil {
    static final int SDK_INT = Build.VERSION.SDK_INT;
    static final int sdkInt = Build.VERSION.SDK_INT;
}

final class Assertions {
    static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}

final class Cue {
}

class Owner {
    Closeable resource;
}

final class StreamUtils {
    static void release(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException ignored) {
                // closing quietly, as the released owner does not read it again
            }
        }
    }
}

interface SeekIndex {
    boolean isSeekable();

    long getPositionForTime(long timeUs);

    long getDurationUs();
}

final class ArraySearch {
    /** Index of the largest element <= value (or the first when none is and stayInBounds). */
    static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            // With repeated values this stub moves to the last equal element, then steps back one
            // when not inclusive, unlike ExoPlayer's Util.binarySearchFloor, which moves to the
            // first equal element; for [1,5,5,9] and 5 it gives 2 inclusive and 1 exclusive, where
            // ExoPlayer gives 1 and 0.
            while (index + 1 < array.length && array[index + 1] == value) {
                index++;
            }
            if (!inclusive) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}

abstract class Box {
    final String type;
    boolean parsed;

    Box(String type) {
        this.type = type;
    }

    void parse() {
        parsed = true;
    }
}

final class BufferUtils {
    static int readUnsignedByte(byte value) {
        return value & 0xFF;
    }

    static int readUnsignedByteFrom(ByteBuffer buffer) {
        return buffer.get() & 0xFF;
    }
}

interface ContainerExtractor {
}

interface ExtractorProvider {
    ContainerExtractor[] createExtractors();

    default ContainerExtractor[] createExtractors(Uri uri, Map responseHeaders) {
        return createExtractors();
    }
}

final class DefaultExtractors {
    static ContainerExtractor[] create() {
        // This stub returns no extractors, unlike ExoPlayer's DefaultExtractorsFactory, which
        // returns one extractor for each container format it supports.
        return new ContainerExtractor[0];
    }
}

final class ExtractorUtils {
    static ContainerExtractor[] createExtractors(ExtractorProvider provider, Uri uri, Map responseHeaders) {
        return provider.createExtractors();
    }
}

interface MediaConfig {
}

interface SampleExtractor {
}

interface SampleMuxer {
}

/** ExoPlayer's Clock, as far as it makes handlers. */
interface HandlerFactory {
    HandlerWrapper createHandler(Looper looper, Handler.Callback callback);
}

interface HandlerWrapper {
    boolean hasMessages(int what);

    Message obtainMessage(int what);

    boolean sendMessage(Message message);
}

/** ExoPlayer's FlagSet: the event flags delivered to a listener. */
final class EventFlags {
    private final BitSet flags;

    EventFlags(BitSet flags) {
        this.flags = flags;
    }

    static final class Builder {
        private final BitSet flags = new BitSet();

        Builder add(int flag) {
            flags.set(flag);
            return this;
        }

        EventFlags build() {
            return new EventFlags((BitSet) flags.clone());
        }
    }
}

final class PlaybackParameters {
    static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    final float speed;

    PlaybackParameters(float speed) {
        this.speed = speed;
    }

    long getMediaTimeUsForPlayoutTimeMs(long timeMs) {
        return Math.round(timeMs * 1000d * speed);
    }
}

interface PositionSource {
    long getPositionUs();

    PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();
}

final class TimeUtil {
    static long msToUs(long timeMs) {
        // This stub multiplies every value, unlike ExoPlayer's Util.msToUs, which returns the
        // unset-time and end-of-source markers unchanged.
        return timeMs * 1000;
    }
}

/** ExoPlayer's ExtractorInput, as far as it is peeked. */
interface MediaInput {
    void readFully(byte[] target, int offset, int length) throws IOException;

    void peekFully(byte[] target, int offset, int length) throws IOException;

    void resetPeekPosition();
}

/** ExoPlayer's TrackOutput: takes the metadata of a written sample. */
interface SampleSink {
    void writeSample(long timeUs, int flags, int size, int offset, Metadata metadata);

    final class Metadata {
    }
}

final class TrueHdParser {
    static int checkSyncFrame(byte[] header) {
        return Ac3Util.parseTrueHdSyncframeAudioSampleCount(header);
    }
}

final class ArgumentChecks {
    static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}

interface PlaybackListener {
    interface Event {
    }
}

final class MediaTrackGroup {
}

final class TrackSelectorBase {
    static final class TrackOverride {
    }
}
