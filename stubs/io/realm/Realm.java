// Stand-in for io.realm.Realm: its native library does not load on the JVM, so objects are kept in
// memory for the life of the process; transactions run inline.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<Object>> store = new HashMap<>();
    private static final Realm instance = new Realm();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return instance;
    }

    static Object value(Object item, String field) {
        try {
            return item.getClass().getField(field).get(item);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(field, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> List<E> table(Class<E> cls) {
        synchronized (store) {
            return (List<E>) store.computeIfAbsent(cls, k -> new ArrayList<>());
        }
    }

    public <E> RealmQuery<E> where(Class<E> cls) {
        synchronized (store) {
            return new RealmQuery<>(table(cls));
        }
    }

    /**
     * Stores the caller's own object and accepts a duplicate id, where Realm returns a managed
     * copy and rejects a primary key already taken.
     */
    @SuppressWarnings("unchecked")
    public <E> E copyToRealm(E object) {
        synchronized (store) {
            table((Class<E>) object.getClass()).add(object);
        }
        return object;
    }

    /**
     * Replaces the stored object with the same "id", or adds it.
     */
    @SuppressWarnings("unchecked")
    public <E> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            List<E> list = table((Class<E>) object.getClass());
            for (int i = 0; i < list.size(); i++) {
                if (value(list.get(i), "id").equals(value(object, "id"))) {
                    list.set(i, object);
                    return object;
                }
            }
            list.add(object);
        }
        return object;
    }

    static void delete(Object object) {
        synchronized (store) {
            table(object.getClass()).remove(object);
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    /**
     * No-op: writes apply at once and cannot roll back, unlike Realm.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void deleteAll() {
        synchronized (store) {
            store.clear();
        }
    }

    public void close() {
    }
}
