// Stand-ins for Guava collection internals (ImmutableList, ImmutableCollection, ImmutableSet and its builders, RegularImmutableSet,
// Sets, Hashing) and the collection-view interfaces as renamed in the MISC fragments of unnamed/; only the members those files call.
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

class ImmutableList<E> extends AbstractList<E> {
    private final Object[] elements;

    ImmutableList(Object[] elements) {
        this.elements = elements;
    }

    /**
     * Null elements are kept, unlike Guava's ImmutableList.copyOf, which throws
     * NullPointerException on one.
     */
    static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        return new ImmutableList<>(elements.toArray());
    }

    static <E> Builder<E> builder() {
        return new Builder<>();
    }

    @Override
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }

    static final class Builder<E> {
        private final ArrayList<E> elements = new ArrayList<>();

        Builder<E> add(E element) {
            elements.add(element);
            return this;
        }

        ImmutableList<E> build() {
            return copyOf(elements);
        }
    }
}

final class ImmutableSequence<E> extends ImmutableList<E> {
    ImmutableSequence(Object[] elements) {
        super(elements);
    }

    static <E> ImmutableSequence<E> fromArray(Object[] elements) {
        return new ImmutableSequence<>(elements);
    }
}

abstract class ImmutableCollectionBase<E> extends AbstractCollection<E> {
    abstract ImmutableSequence<E> asList();

    abstract Iterator<E> createIterator();
}

// Guava's ImmutableSet, which the first commit holds as ImmutableHashSetBase (chooseTableSize, equals, asList).
abstract class ImmutableSetBase<E> extends ImmutableHashSetBase<E> {
    static boolean shouldTrim(int actualUnique, int expectedUnique) {
        return actualUnique < (expectedUnique >> 1) + (expectedUnique >> 2);
    }

    static <E> ImmutableSetBase<E> of(Object element) {
        return new HashedImmutableSet<>(new Object[] {element}, element.hashCode(), null, 0, 1);
    }

    /**
     * Null elements are kept, whereas Guava's ImmutableSet.construct throws NullPointerException
     * on one.
     */
    static <E> ImmutableSetBase<E> construct(int n, Object... elements) {
        Set<Object> unique = new LinkedHashSet<>(Arrays.asList(elements).subList(0, n));
        return new HashedImmutableSet<>(unique.toArray(), unique.hashCode(), null, 0, unique.size());
    }
}

final class HashedImmutableSet<E> extends ImmutableSetBase<E> {
    static final HashedImmutableSet<Object> EMPTY = new HashedImmutableSet<>(new Object[0], 0, null, 0, 0);

    private final Object[] elements;
    private final int size;

    /**
     * The hashCode, table and mask arguments are dropped, so this set holds only the elements
     * array and size.
     */
    HashedImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    Iterator<E> createIterator() {
        return (Iterator<E>) Arrays.asList(elements).subList(0, size).iterator();
    }
}

abstract class CollectionBuilder<E> {
    abstract CollectionBuilder<E> add(E element);

    CollectionBuilder<E> addAll(Iterable<? extends E> elements) {
        for (E element : elements) {
            add(element);
        }
        return this;
    }

    CollectionBuilder<E> addAll(Iterator<? extends E> elements) {
        while (elements.hasNext()) {
            add(elements.next());
        }
        return this;
    }
}

abstract class ArrayBasedCollectionBuilder<E> extends CollectionBuilder<E> {
    Object[] contents;
    int size;
    boolean forceCopy;

    ArrayBasedCollectionBuilder(int initialCapacity) {
        contents = new Object[initialCapacity];
    }

    /**
     * Doubles the length and accepts null, unlike Guava's ArrayBasedBuilder, which grows by about
     * half and rejects null.
     */
    void appendElement(E element) {
        if (forceCopy || size == contents.length) {
            contents = Arrays.copyOf(contents, Math.max(size + 1, contents.length * 2));
            forceCopy = false;
        }
        contents[size++] = element;
    }
}

final class SetHelpers {
    static boolean setEquals(Set<?> set, Object other) {
        // A NullPointerException or ClassCastException from containsAll propagates here, while
        // Guava's Sets.equalsImpl returns false instead.
        return set == other || other instanceof Set && ((Set<?>) other).size() == set.size() && set.containsAll((Set<?>) other);
    }

    static int setHashCode(Set<?> set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}

final class Hashing {
    static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}

interface ElementCollection<E> {
}

interface ElementView<E> {
}

interface ElementProducer<E> {
}

interface ElementConsumer<E> {
}

interface ElementStream<E> {
}

interface ElementSource<E> {
}

interface ValueHolder<T> {
}

interface ChangeNotifier<T> {
}

interface PositionLookup<E> {
}

interface GroupContainer<T> {
}
