/*
 * Transaction scope for try-with-resources. The constructor begins a transaction only if none is
 * active and records whether it did. commit and close act only for that owner, so nested scopes
 * leave the outer transaction alone. Columns, when given, are set whether or not this scope owns
 * the transaction.
 */
package unnamed;

import java.util.Set;

/**
 * An abstraction around a database transaction to manage resources.
 */
public class ScopedTransaction implements AutoCloseable {

    public final Database database;
    public final boolean owner;

    public ScopedTransaction(DatabaseSupplier<? extends Database> databaseSupplier) {
        this(databaseSupplier, null);
    }

    public ScopedTransaction(DatabaseSupplier<? extends Database> databaseSupplier, Set<Column<?>> columns) {
        this.database = databaseSupplier.get();
        if (!database.inTransaction()) {
            database.beginTransaction();
            this.owner = true;
        } else {
            this.owner = false;
        }
        if (columns != null) {
            this.database.setColumns(columns);
        }
    }

    @Override
    public void close() {
        if (owner) {
            database.close();
        }
    }

    public void commit() {
        if (owner) {
            database.commit();
        }
    }
}
