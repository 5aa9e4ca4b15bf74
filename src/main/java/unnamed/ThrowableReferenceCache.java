/*
 * Gives each throwable a shared, synchronized list of suppressed exceptions, created on first
 * request and cached by key. Stale entries are purged on every call using the keys' reference
 * queue.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableReferenceCache {
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> cache = new ConcurrentHashMap<>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    public final List<Throwable> getSuppressedExceptions(Throwable throwable, boolean root) {
        // Drop entries whose throwables have been garbage collected
        for (Reference<? extends Throwable> reference = referenceQueue.poll(); reference != null; reference = referenceQueue.poll()) {
            // Each polled reference is passed straight to remove, so an entry is dropped only when
            // that reference equals a stored key.
            cache.remove(reference);
        }

        // The lookup key is built without the queue, so it is never enqueued itself.
        ThrowableKey throwableKey = new ThrowableKey(throwable, null);
        List<Throwable> suppressedList = cache.get(throwableKey);
        if (suppressedList != null) {
            return suppressedList;
        }

        Vector<Throwable> newList = new Vector<>(2);
        // putIfAbsent settles races between threads: if another thread stored a list first, that
        // list is returned and newList is discarded.
        List<Throwable> putIfAbsentList = cache.putIfAbsent(new ThrowableKey(throwable, referenceQueue), newList);
        return putIfAbsentList == null ? newList : putIfAbsentList;
    }
}
