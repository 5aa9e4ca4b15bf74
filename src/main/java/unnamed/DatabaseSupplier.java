package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Source whose produce passes the database given at construction to LocalEventStore.withDatabase.
 */
public final class DatabaseSupplier<T>
        implements LocalEventStore.Source {

    public final SQLiteDatabase database;

    public DatabaseSupplier(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Object produce() {
        return LocalEventStore.withDatabase(this.database);
    }

    /** What produce gives, for callers that hold this as a supplier of T (ScopedTransaction). */
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) produce();
    }

    public static LocalEventStore.Source create(SQLiteDatabase database) {
        return new DatabaseSupplier(database);
    }
}
