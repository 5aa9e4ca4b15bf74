/*
 * Reads and replaces list fields of message objects, stored at raw offsets, through UnsafeAccess.
 * Before any write, getMutableList swaps an empty or read-only list for a writable one of the
 * matching kind. mergeFrom uses it to append another message's list. makeImmutable later freezes
 * the field by taking a snapshot, wrapping it, or freezing it in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldAccessor extends ListFieldHandler {
    /**
     * Runtime class of the JDK's unmodifiable wrapper over a random-access list; it matches lists
     * that this accessor froze by wrapping.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS =
            Collections.unmodifiableList(Collections.emptyList()).getClass();

    public ListFieldAccessor() {
        super(null);
    }

    @Override
    public final <L> List<L> mutableListFor(Object message, long offset) {
        // Uses a starting capacity of 10 when an empty list has to be replaced.
        return getMutableList(message, offset, 10);
    }

    @Override
    public final <E> void mergeFrom(Object message, Object other, long offset) {
        List<E> otherList = getList(other, offset);
        List<E> mutableList = getMutableList(message, offset, otherList.size());
        int mutableSize = mutableList.size();
        int otherSize = otherList.size();
        // Elements are appended only when both lists have some. When this message's list was
        // empty, the field is set to the other message's list object itself. So [a] merged with
        // [b, c] gives [a, b, c], while [] merged with [b, c] makes both messages share one list.
        if (mutableSize > 0 && otherSize > 0) {
            mutableList.addAll(otherList);
        }
        UnsafeAccess.putObject(message, offset, mutableSize > 0 ? mutableList : otherList);
    }

    @SuppressWarnings("unchecked")
    public static <E> List<E> getList(Object message, long offset) {
        return (List<E>) UnsafeAccess.getObject(message, offset);
    }

    // Returns the list stored at the offset, replacing it with a writable copy with room for size more elements when needed.
    public static <L> List<L> getMutableList(Object message, long offset, int size) {
        List<L> list = getList(message, offset);
        // An empty list is replaced even if it is writable, using the kind that matches it.
        if (list.isEmpty()) {
            List<L> newList = list instanceof ItemList
                    ? new ItemArrayList(size) :
                    (list instanceof NonBoxingCollection && list instanceof ProtoList
                            ? ((ProtoList<L>) list).mutableCopyWithCapacity(size) :
                            new ArrayList<>(size));
            UnsafeAccess.putObject(message, offset, newList);
            return newList;
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            // For example, a wrapped list of 3 elements with size 5 becomes an ArrayList with
            // capacity 8.
            ArrayList<L> newList = new ArrayList<L>(list.size() + size);
            newList.addAll(list);
            UnsafeAccess.putObject(message, offset, newList);
            return newList;
        } else if (list instanceof ReadOnlyItemList) {
            ItemArrayList copy = new ItemArrayList(list.size() + size);
            copy.addAll((ReadOnlyItemList) list);
            UnsafeAccess.putObject(message, offset, copy);
            return copy;
        } else if (list instanceof NonBoxingCollection && list instanceof ProtoList) {
            ProtoList<L> protoList = (ProtoList<L>) list;
            // A mutable ProtoList is written in place; a frozen one is copied, and the copy is
            // stored.
            if (!protoList.isMutable()) {
                protoList = protoList.mutableCopyWithCapacity(list.size() + size);
                UnsafeAccess.putObject(message, offset, protoList);
            }
            return protoList;
        } else {
            // Any other list is taken as already writable and returned unchanged.
            return list;
        }
    }

    @Override
    public final void makeImmutable(Object message, long offset) {
        List<?> list = (List<?>) UnsafeAccess.getObject(message, offset);
        List<?> immutable;
        if (list instanceof ItemList) {
            // An ItemList field is replaced by the list's snapshot.
            immutable = ((ItemList) list).snapshot();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            return;
        } else {
            if ((list instanceof NonBoxingCollection) && (list instanceof ProtoList)) {
                ProtoList protoList = (ProtoList) list;
                if (protoList.isMutable()) {
                    // Frozen in place; the field keeps the same object, so nothing is written
                    // back.
                    protoList.makeImmutable();
                }
                return;
            } else {
                immutable = Collections.unmodifiableList(list);
            }
        }
        UnsafeAccess.putObject(message, offset, immutable);
    }

    public ListFieldAccessor(HandlerToken token) {
        // The token is ignored.
        this();
    }
}
