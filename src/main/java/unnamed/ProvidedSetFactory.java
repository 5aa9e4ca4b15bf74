/*
 * Builds an unmodifiable set from single-value providers and collection providers. Each provider
 * is called once per get, nulls are rejected, and duplicates collapse into one element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class ProvidedSetFactory<T> implements ValueFactory<Set<T>> {
    public static final ValueFactory<Set<Object>> EMPTY_FACTORY = Factories.create(Collections.emptySet());
    public final List<ValueProvider<T>> singles;
    public final List<ValueProvider<Collection<T>>> collections;

    public ProvidedSetFactory(List<ValueProvider<T>> list, List<ValueProvider<Collection<T>>> list2) {
        this.singles = list;
        this.collections = list2;
    }

    @Override
    public final Set<T> get() {
        // Capacity is the number of singles plus every collection's size. For example, 2 singles
        // plus collections of 3 and 0 elements presize for 5, even if duplicates leave fewer
        // elements.
        int size = this.singles.size();
        ArrayList<Collection<T>> collectionList = new ArrayList<Collection<T>>(this.collections.size());
        int collectionCount = this.collections.size();
        // Each collection is fetched once here and kept in collectionList, so its provider is not
        // called again when the elements are added.
        for (int i = 0; i < collectionCount; ++i) {
            Collection<T> collection = this.collections.get(i).get();
            size += collection.size();
            collectionList.add(collection);
        }
        Set set = SetBuilder.create(size);
        int singleCount = this.singles.size();
        for (int i = 0; i < singleCount; ++i) {
            // A null from any provider fails through checkNotNull rather than entering the set.
            set.add(NullChecks.checkNotNull(this.singles.get(i).get()));
        }
        int listSize = collectionList.size();
        for (int i = 0; i < listSize; ++i) {
            for (T element : collectionList.get(i)) {
                set.add(NullChecks.checkNotNull(element));
            }
        }
        // Callers get a read-only view and cannot modify the returned set.
        return Collections.unmodifiableSet(set);
    }

    public static <T> SetFactoryBuilder<T> builder(int singleCount, int collectionCount) {
        return new SetFactoryBuilder(singleCount, collectionCount);
    }
}
