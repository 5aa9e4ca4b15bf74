/*
 * Base for immutable hash-backed sets. equals and hashCode follow the Set contract through
 * SetHelpers, and asList builds a list view from toArray on first use and caches it. A subclass
 * that reports a cheap hashCode lets equals reject unequal sets by comparing hashes before
 * comparing elements.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableHashSetBase<E> extends ImmutableCollectionBase<E> implements Set<E> {
    @NullableDecl
    public transient ImmutableSequence<E> cachedAsList;

    // Smallest power of two that keeps the load factor below 0.7.
    public static int chooseTableSize(int setSize) {
        int max = Math.max(setSize, 2);
        boolean withinLimit = true;
        if (max < 751619276) {
            // Example: setSize 10 gives highestOneBit(9)<<1 = 16, and 16*0.7 = 11.2 is not below
            // 10, so the result is 16. setSize 12 doubles to 32 because 11.2 < 12.
            int highestOneBit = Integer.highestOneBit(max - 1) << 1;
            while (((double) highestOneBit) * 0.7d < ((double) max)) {
                highestOneBit <<= 1;
            }
            return highestOneBit;
        }
        Checks.checkState(max >= 1073741824 ? false : withinLimit, "collection too large");
        return 1073741824;
    }

    @Override
    public boolean equals(@NullableDecl Object obj) {
        if (obj == this) {
            return true;
        }
        // The hash shortcut applies only when both sets report fast hashes; otherwise the full
        // element comparison always runs.
        if ((obj instanceof ImmutableHashSetBase) && isHashCodeFast() && ((ImmutableHashSetBase) obj).isHashCodeFast() && hashCode() != obj.hashCode()) {
            return false;
        }
        return SetHelpers.setEquals(this, obj);
    }

    @Override
    public ImmutableSequence<E> asList() {
        // The cache is not synchronized, so concurrent first callers may each build a list; the
        // last write is the one kept.
        ImmutableSequence<E> list = this.cachedAsList;
        if (list != null) {
            return list;
        }
        ImmutableSequence<E> createdList = createAsList();
        this.cachedAsList = createdList;
        return createdList;
    }

    @Override
    public int hashCode() {
        return SetHelpers.setHashCode(this);
    }

    @Override
    public Iterator iterator() {
        return createIterator();
    }

    public boolean isHashCodeFast() {
        return false;
    }

    public ImmutableSequence<E> createAsList() {
        return ImmutableSequence.fromArray(toArray());
    }
}
