package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Source whose produce passes the database given at construction to LocalEventStore.withDatabase.
 */
public final class DatabaseSupplier
        implements LocalEventStore.Source {

    public final SQLiteDatabase database;

    public DatabaseSupplier(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Object produce() {
        return LocalEventStore.withDatabase(this.database);
    }

    public static LocalEventStore.Source create(SQLiteDatabase database) {
        return new DatabaseSupplier(database);
    }
}
