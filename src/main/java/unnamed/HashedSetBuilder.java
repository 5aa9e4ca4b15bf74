/*
 * Builder for immutable sets. Elements are appended to the base contents array. When a hash table
 * of the right size exists, each new element is also placed in that table by linear probing, which
 * drops duplicates and keeps a running sum of hash codes. build returns the empty set for zero
 * elements and a singleton for one. Otherwise it reuses the table when its length still matches
 * what size needs, or rebuilds from contents. After build the table is dropped.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class HashedSetBuilder<E> extends ArrayBasedCollectionBuilder<E> {

    /**
     * Present only when created with an expected size. It is set to null once it is too small, and
     * after build.
     */
    @NullableDecl
    public Object[] hashTable;
    /**
     * Sum of hashCode over the distinct elements placed in hashTable; it is handed to the built
     * set.
     */
    public int hashCodeSum;

    public HashedSetBuilder() {
        super(4);
    }

    @Override
    public final CollectionBuilder addAll(Iterator<? extends E> iterator) {
        NullChecks.checkNotNull(iterator);
        while (iterator.hasNext()) {
            add(iterator.next());
        }
        return this;
    }

    @Override
    public final CollectionBuilder add(Object element) {
        NullChecks.checkNotNull(element);
        // Without a hash table large enough for the current size, elements are only appended.
        if (this.hashTable == null
                || ImmutableSetBase.chooseTableSize(size) > this.hashTable.length) {
            // Once the table is dropped, later adds only append, so duplicates stay in contents
            // until build removes them.
            hashTable = null;
            super.appendElement((E) element);
            return this;
        } else {
            // Open addressing with linear probing; duplicates are skipped.
            int mask = hashTable.length - 1;
            int hash = element.hashCode();
            int entry = Hashing.smear(hash);
            while (true) {
                entry &= mask;
                Object onHashTable = hashTable[entry];
                if (onHashTable == null) {
                    hashTable[entry] = element;
                    // Only elements that land in an empty slot are counted, so a duplicate does
                    // not change hashCodeSum or size.
                    hashCodeSum += hash;
                    super.appendElement((E) element);
                    return this;
                } else if (onHashTable.equals(element)) {
                    return this;
                }
                entry++;
            }
        }
    }

    @Override
    public final CollectionBuilder addAll(Iterable<? extends E> elements) {
        NullChecks.checkNotNull(elements);
        // With a table, each element goes through add so duplicates are caught. Without one, the
        // base class bulk-appends.
        if (hashTable != null) {
            for (E e : elements) {
                add(e);
            }
        } else {
            super.addAll(elements);
        }
        return this;
    }

    public final ImmutableSetBase<E> build() {
        ImmutableSetBase<E> result;
        switch (size) {
            case 0:
                return (ImmutableSetBase<E>) HashedImmutableSet.EMPTY;
            case 1:
                // A single element needs no deduplication.
                return ImmutableSetBase.of(contents[0]);
            default:
                if (hashTable != null) {
                    // The table can be reused only if its length equals the size chosen for the
                    // final count. contents is trimmed to size when shouldTrim says the spare
                    // capacity is too large.
                    if (ImmutableSetBase.chooseTableSize(size) == hashTable.length) {
                        Object[] elementsCopy = ImmutableSetBase.shouldTrim(size, contents.length)
                                ? Arrays.copyOf(contents, size) : contents;
                        result = new HashedImmutableSet<>(elementsCopy, hashCodeSum, hashTable,
                                hashTable.length - 1, size);
                    } else {
                        result = ImmutableSetBase.construct(this.size, contents);
                        // construct may remove duplicates, so size is reset to the number of
                        // elements the built set actually holds.
                        size = result.size();
                    }
                } else {
                    result = ImmutableSetBase.construct(this.size, contents);

                    size = result.size();
                }
        }
        forceCopy = true;
        // With the table gone, later adds take the append-only path and do not write into the
        // table now held by the built set.
        hashTable = null;
        return result;
    }

    public HashedSetBuilder(int expectedSize) {
        super(expectedSize);
        // Preallocating the table is what turns on deduplication as elements are added.
        hashTable = new Object[ImmutableSetBase.chooseTableSize(expectedSize)];
    }
}
