// Stand-in for io.realm.RealmQuery: filters the in-memory objects of one class by public field.
package io.realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final List<E> items;

    RealmQuery(List<E> items) {
        // The objects are copied when the query starts, so the results are a snapshot; Realm's
        // results stay live.
        this.items = new ArrayList<>(items);
    }

    private RealmQuery<E> filter(String field, Predicate<Object> test) {
        // An unknown field throws only once some object is tested; Realm rejects it even on an
        // empty table.
        items.removeIf(item -> !test.test(Realm.value(item, field)));
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return filter(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return filter(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return filter(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return filter(field, v -> v != null && v.toString().startsWith(value));
    }

    public RealmQuery<E> contains(String field, String value) {
        return filter(field, v -> v != null && v.toString().contains(value));
    }

    public RealmQuery<E> greaterThan(String field, Date value) {
        return filter(field, v -> v != null && ((Date) v).after(value));
    }

    public RealmQuery<E> lessThan(String field, Date value) {
        return filter(field, v -> v != null && ((Date) v).before(value));
    }

    public RealmQuery<E> between(String field, Date from, Date to) {
        return filter(field, v -> v != null && !((Date) v).before(from) && !((Date) v).after(to));
    }

    public Number max(String field) {
        Number max = null;
        for (E item : items) {
            Number n = (Number) Realm.value(item, field);
            if (n != null && (max == null || n.doubleValue() > max.doubleValue())) max = n;
        }
        return max;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }
}
