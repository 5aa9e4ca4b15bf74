// Stand-ins for ExoPlayer / mp4parser internals (Util, Assertions, Cue, extractors, SeekMap, Box ...) as renamed in the EXO
// fragments of unnamed/; only the members those files call.
package unnamed;

import android.net.Uri;
import android.os.Build;
import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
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
