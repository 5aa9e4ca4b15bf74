// Stand-ins for small renamed library internals (gms Tasks, RxJava, FileDownloader, desugar, hamcrest ...) named by the MISC
// fragments of unnamed/; only the members those files call.
package unnamed;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

interface ResultTask<T> {
}

interface DownloadRequest {
    void fail(String reason);
}

final class FileHelper {
    static int compareFiles(File first, File second) {
        return first.getName().compareTo(second.getName());
    }
}

interface Item {
    final class Properties {
    }
}

interface ErrorReporter {
    void logError(Throwable throwable, String message);

    void logThrottledError(Throwable throwable, String message, float rate);
}

interface ResponseMetadata {
}

interface Result2<T> {
}

interface Key {
}

interface Subscriber<T> {
    boolean offer(T item);
}

final class ThrowableKey extends WeakReference<Throwable> {
    private final int hashCode;

    ThrowableKey(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        hashCode = System.identityHashCode(referent);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof ThrowableKey && get() != null && get() == ((ThrowableKey) other).get();
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}

interface ErrorInfo {
}

interface Callback<T, E> {
}

interface StoredValue {
}

interface KeyValueType<K, V> {
}
