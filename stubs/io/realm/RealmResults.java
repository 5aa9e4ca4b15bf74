// Stand-in for io.realm.RealmResults: a plain list of the matching objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Extends ArrayList, so add and remove work; Realm's results reject them.
 */
public class RealmResults<E> extends ArrayList<E> {
    public RealmResults(Collection<E> items) {
        super(items);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String field, Sort order) {
        RealmResults<E> sorted = new RealmResults<>(this);
        sorted.sort((a, b) -> {
            Comparable x = (Comparable) Realm.value(a, field), y = (Comparable) Realm.value(b, field);
            int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            return order == Sort.DESCENDING ? -c : c;
        });
        return sorted;
    }
}
