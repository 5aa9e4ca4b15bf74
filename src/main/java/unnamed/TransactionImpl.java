/*
 * Manages one JDBC transaction at a time on a connection obtained from a ConnectionSource,
 * notifying listeners before and after begin, commit and rollback and passing them the pending
 * entity states. When useTransactions is set, begin turns off auto-commit and can set an isolation
 * level; commit or rollback later restores auto-commit and the saved level. Close returns the
 * connection, rolling back first unless a commit or rollback has succeeded. SQLExceptions are
 * rethrown as TransactionException.
 */
package unnamed;

import io.requery.TransactionException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public class TransactionImpl implements EntityTransaction, ConnectionSource {

    public final TransactionListeners listeners;
    public final ConnectionSource connectionProvider;
    public final PendingEntities pendingEntities;

    public final boolean useTransactions;
    public Connection connection;
    public Connection wrappedConnection;
    public boolean committed;
    public boolean rolledBack;
    /**
     * A value of -1 means no level was saved, so nothing is restored.
     */
    public int savedIsolation;

    public TransactionImpl(TransactionListeners listeners, ConnectionSource connections,
                    EntityCache cache, boolean useTransactions) {
        this.listeners = Checks.notNull(listeners);
        this.connectionProvider = Checks.notNull(connections);
        this.useTransactions = useTransactions;
        this.pendingEntities = new PendingEntities(cache);
        this.savedIsolation = -1;
    }

    @Override
    public TransactionScope begin(IsolationLevel isolation) {
        // Active means a connection is held with auto-commit off, so calling begin again before
        // commit, rollback or close fails here.
        if (isActive()) {
            throw new IllegalStateException("transaction already active");
        }

        try {
            listeners.beforeBegin(isolation);
            connection = connectionProvider.getConnection();
            // Callers of getConnection receive this wrapper, not the raw connection.
            wrappedConnection = new ConnectionWrapper(connection);

            if (useTransactions) {
                connection.setAutoCommit(false);
                if (isolation != null) {
                    // kept so the level can be restored once the transaction ends
                    savedIsolation = connection.getTransactionIsolation();
                    int level;
                    // For example, REPEATABLE_READ maps to Connection.TRANSACTION_REPEATABLE_READ;
                    // any other constant throws UnsupportedOperationException, which is not
                    // wrapped because it is not an SQLException.
                    switch (isolation) {
                        case NONE:
                            level = Connection.TRANSACTION_NONE;
                            break;
                        case READ_UNCOMMITTED:
                            level = Connection.TRANSACTION_READ_UNCOMMITTED;
                            break;
                        case READ_COMMITTED:
                            level = Connection.TRANSACTION_READ_COMMITTED;
                            break;
                        case REPEATABLE_READ:
                            level = Connection.TRANSACTION_REPEATABLE_READ;
                            break;
                        case SERIALIZABLE:
                            level = Connection.TRANSACTION_SERIALIZABLE;
                            break;
                        default:
                            throw new UnsupportedOperationException();
                    }
                    connection.setTransactionIsolation(level);
                }
            }
            // The flags are reset so that close can tell whether a commit or rollback has happened
            // for this transaction.
            committed = false;
            rolledBack = false;
            pendingEntities.clear();
            listeners.afterBegin(isolation);
            return this;
        } catch (SQLException e) {
            throw new TransactionException(e);
        }
    }

    @Override
    public void addAllPending(Collection<EntityState<?>> entities) {
        this.pendingEntities.states().addAll(entities);
    }

    @Override
    public void addPending(EntityModelType<?> type) {
        this.pendingEntities.add(type);
    }

    @Override
    public Connection getConnection() {
        return wrappedConnection;
    }

    @Override
    public boolean isActive() {
        try {
            return connection != null && !connection.getAutoCommit();
        } catch (SQLException e) {
            // A failed auto-commit check counts as inactive.
            return false;
        }
    }

    @Override
    public TransactionScope begin() {
        return begin(null);
    }

    @Override
    public void commit() {
        try {
            // Listeners see the pending states before and after the commit, and the states are
            // cleared only after afterCommit returns.
            listeners.beforeCommit(pendingEntities.states());

            // Without useTransactions nothing is committed and committed stays false, so the close
            // in finally calls rollback, which runs the rollback listeners.
            if (useTransactions) {
                connection.commit();
                committed = true;
            }

            listeners.afterCommit(pendingEntities.states());
            pendingEntities.clear();
        } catch (SQLException e) {
            throw new TransactionException(e);
        } finally {
            // Auto-commit and isolation are restored before close returns the connection; when the
            // commit did not complete, the rollback in close restores them after undoing the work.
            if (committed) {
                restoreConnectionState();
            }
            close();
        }
    }

    @Override
    public void rollback() {
        try {
            listeners.beforeRollback(pendingEntities.states());

            if (useTransactions) {
                connection.rollback();
                rolledBack = true;

                // Pending entities are invalidated only after a real rollback; listeners still see
                // the states before they are cleared.
                pendingEntities.invalidate();
            }

            listeners.afterRollback(pendingEntities.states());
            pendingEntities.clear();
        } catch (SQLException e) {
            throw new TransactionException(e);
        } finally {
            // Auto-commit and isolation are restored whether or not the rollback succeeded.
            restoreConnectionState();
        }
    }

    @Override
    public void close() {
        if (connection != null) {
            // Anything neither committed nor rolled back is rolled back here; a failure is ignored
            // so that the connection still gets closed.
            if (!committed && !rolledBack) {
                try {
                    rollback();
                } catch (Exception e) {
                    // ignore
                }
            }
            try {
                connection.close();
            } catch (SQLException e) {
                throw new TransactionException(e);
            }
            finally {
                // Clearing the field makes a second close do nothing and makes isActive return
                // false.
                connection = null;
            }
        }
    }

    public final void restoreConnectionState() {
        // The connection is touched only when begin changed it; errors are ignored so that a
        // failed restore does not replace the result of the commit or rollback.
        if (useTransactions) {
            try {
                connection.setAutoCommit(true);
                if (savedIsolation != -1) {
                    connection.setTransactionIsolation(savedIsolation);
                }
            } catch (SQLException e) {
                // ignore
            }
        }
    }
}
