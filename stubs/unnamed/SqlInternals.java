// Stand-ins for requery internals (SQL types, query generator, transaction listeners/entity state) and Realm's sync facade
// bits, as renamed in the SQL fragments of unnamed/; only the members those files call.
package unnamed;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executor;

enum SqlKeyword {
    CLOB, SMALLINT
}

abstract class ObjectType<T> {
    /**
     * Both arguments are dropped here, while requery's base type keeps the mapped class and the
     * java.sql.Types code.
     */
    ObjectType(Class<T> type, int sqlType) {
    }

    public abstract SqlKeyword sqlType();

    public abstract T readValue(ResultSet results, int column) throws SQLException;
}

abstract class BasicSqlType<T> {
    /**
     * Stores neither argument either, while requery's basic type keeps the mapped class and the
     * java.sql.Types code.
     */
    BasicSqlType(Class<T> type, int sqlType) {
    }

    public abstract T readValue(ResultSet results, int column) throws SQLException;

    public abstract SqlKeyword getSqlType();
}

interface ShortColumnType {
    void bindValue(PreparedStatement statement, int index, short value) throws SQLException;

    short readShort(ResultSet results, int index);
}

interface ValueConverter<A, B> {
    A convertToMapped(Class<? extends A> type, B value);

    B convertToPersisted(A value);

    Integer getPersistedSize();

    Class<A> getMappedType();

    Class<B> getPersistedType();
}

interface Expression<T> {
}

enum Keyword {
    SELECT, DISTINCT, FROM
}

interface QueryBuilder {
    QueryBuilder keyword(Keyword keyword);

    QueryBuilder append(String text);

    <T> QueryBuilder appendList(Iterable<? extends T> values, Appender<T> appender);

    interface Appender<T> {
        void append(QueryBuilder queryBuilder, T value);
    }
}

interface QueryOutput {
    QueryBuilder builder();

    void appendColumn(Expression<?> column);

    void appendTables();
}

interface SelectQuery {
    boolean isDistinct();

    Set<Expression<?>> getSelection();
}

interface StatementGenerator<T> {
    void buildQuery(QueryOutput output, T query);
}

enum IsolationLevel {
    NONE, READ_UNCOMMITTED, READ_COMMITTED, REPEATABLE_READ, SERIALIZABLE
}

interface TransactionScope {
}

interface EntityTransaction extends TransactionScope, AutoCloseable {
    TransactionScope begin();

    TransactionScope begin(IsolationLevel isolation);

    void commit();

    void rollback();

    boolean isActive();

    @Override
    void close();

    void addAllPending(java.util.Collection<EntityState<?>> entities);

    void addPending(EntityModelType<?> type);
}

interface ConnectionSource {
    Connection getConnection() throws SQLException;
}

interface EntityState<T> {
}

interface EntityModelType<T> {
}

interface EntityCache {
    void invalidate(EntityModelType<?> type);
}

interface TransactionListeners {
    void beforeBegin(IsolationLevel isolation);

    void afterBegin(IsolationLevel isolation);

    void beforeCommit(Set<EntityState<?>> entities);

    void afterCommit(Set<EntityState<?>> entities);

    void beforeRollback(Set<EntityState<?>> entities);

    void afterRollback(Set<EntityState<?>> entities);
}

/** The entities and entity types a transaction touched; a rollback invalidates the cached types. */
final class PendingEntities {
    private final EntityCache cache;
    private final Set<EntityState<?>> states = new LinkedHashSet<>();
    private final Set<EntityModelType<?>> types = new LinkedHashSet<>();

    PendingEntities(EntityCache cache) {
        this.cache = cache;
    }

    Set<EntityState<?>> states() {
        return states;
    }

    void add(EntityModelType<?> type) {
        types.add(type);
    }

    void clear() {
        states.clear();
        types.clear();
    }

    void invalidate() {
        for (EntityModelType<?> type : types) {
            cache.invalidate(type);
        }
    }
}

interface Column<T> {
}

interface Database {
    boolean inTransaction();

    void beginTransaction();

    void setColumns(Set<Column<?>> columns);

    void commit();

    void close();
}

/** Hands every call on to the wrapped connection. */
class ConnectionWrapper implements Connection {
    private final Connection connection;

    ConnectionWrapper(Connection connection) {
        this.connection = connection;
    }

    @Override public Statement createStatement() throws SQLException { return connection.createStatement(); }
    @Override public PreparedStatement prepareStatement(String a0) throws SQLException { return connection.prepareStatement(a0); }
    @Override public CallableStatement prepareCall(String a0) throws SQLException { return connection.prepareCall(a0); }
    @Override public String nativeSQL(String a0) throws SQLException { return connection.nativeSQL(a0); }
    @Override public void setAutoCommit(boolean a0) throws SQLException { connection.setAutoCommit(a0); }
    @Override public boolean getAutoCommit() throws SQLException { return connection.getAutoCommit(); }
    @Override public void commit() throws SQLException { connection.commit(); }
    @Override public void rollback() throws SQLException { connection.rollback(); }
    @Override public void close() throws SQLException { connection.close(); }
    @Override public boolean isClosed() throws SQLException { return connection.isClosed(); }
    @Override public DatabaseMetaData getMetaData() throws SQLException { return connection.getMetaData(); }
    @Override public void setReadOnly(boolean a0) throws SQLException { connection.setReadOnly(a0); }
    @Override public boolean isReadOnly() throws SQLException { return connection.isReadOnly(); }
    @Override public void setCatalog(String a0) throws SQLException { connection.setCatalog(a0); }
    @Override public String getCatalog() throws SQLException { return connection.getCatalog(); }
    @Override public void setTransactionIsolation(int a0) throws SQLException { connection.setTransactionIsolation(a0); }
    @Override public int getTransactionIsolation() throws SQLException { return connection.getTransactionIsolation(); }
    @Override public SQLWarning getWarnings() throws SQLException { return connection.getWarnings(); }
    @Override public void clearWarnings() throws SQLException { connection.clearWarnings(); }
    @Override public Statement createStatement(int a0, int a1) throws SQLException { return connection.createStatement(a0, a1); }
    @Override public PreparedStatement prepareStatement(String a0, int a1, int a2) throws SQLException { return connection.prepareStatement(a0, a1, a2); }
    @Override public CallableStatement prepareCall(String a0, int a1, int a2) throws SQLException { return connection.prepareCall(a0, a1, a2); }
    @Override public Map<String, Class<?>> getTypeMap() throws SQLException { return connection.getTypeMap(); }
    @Override public void setTypeMap(Map<String, Class<?>> a0) throws SQLException { connection.setTypeMap(a0); }
    @Override public void setHoldability(int a0) throws SQLException { connection.setHoldability(a0); }
    @Override public int getHoldability() throws SQLException { return connection.getHoldability(); }
    @Override public Savepoint setSavepoint() throws SQLException { return connection.setSavepoint(); }
    @Override public Savepoint setSavepoint(String a0) throws SQLException { return connection.setSavepoint(a0); }
    @Override public void rollback(Savepoint a0) throws SQLException { connection.rollback(a0); }
    @Override public void releaseSavepoint(Savepoint a0) throws SQLException { connection.releaseSavepoint(a0); }
    @Override public Statement createStatement(int a0, int a1, int a2) throws SQLException { return connection.createStatement(a0, a1, a2); }
    @Override public PreparedStatement prepareStatement(String a0, int a1, int a2, int a3) throws SQLException { return connection.prepareStatement(a0, a1, a2, a3); }
    @Override public CallableStatement prepareCall(String a0, int a1, int a2, int a3) throws SQLException { return connection.prepareCall(a0, a1, a2, a3); }
    @Override public PreparedStatement prepareStatement(String a0, int a1) throws SQLException { return connection.prepareStatement(a0, a1); }
    @Override public PreparedStatement prepareStatement(String a0, int[] a1) throws SQLException { return connection.prepareStatement(a0, a1); }
    @Override public PreparedStatement prepareStatement(String a0, String[] a1) throws SQLException { return connection.prepareStatement(a0, a1); }
    @Override public Clob createClob() throws SQLException { return connection.createClob(); }
    @Override public Blob createBlob() throws SQLException { return connection.createBlob(); }
    @Override public NClob createNClob() throws SQLException { return connection.createNClob(); }
    @Override public SQLXML createSQLXML() throws SQLException { return connection.createSQLXML(); }
    @Override public boolean isValid(int a0) throws SQLException { return connection.isValid(a0); }
    @Override public void setClientInfo(String a0, String a1) throws SQLClientInfoException { connection.setClientInfo(a0, a1); }
    @Override public void setClientInfo(Properties a0) throws SQLClientInfoException { connection.setClientInfo(a0); }
    @Override public String getClientInfo(String a0) throws SQLException { return connection.getClientInfo(a0); }
    @Override public Properties getClientInfo() throws SQLException { return connection.getClientInfo(); }
    @Override public Array createArrayOf(String a0, Object[] a1) throws SQLException { return connection.createArrayOf(a0, a1); }
    @Override public Struct createStruct(String a0, Object[] a1) throws SQLException { return connection.createStruct(a0, a1); }
    @Override public void setSchema(String a0) throws SQLException { connection.setSchema(a0); }
    @Override public String getSchema() throws SQLException { return connection.getSchema(); }
    @Override public void abort(Executor a0) throws SQLException { connection.abort(a0); }
    @Override public void setNetworkTimeout(Executor a0, int a1) throws SQLException { connection.setNetworkTimeout(a0, a1); }
    @Override public int getNetworkTimeout() throws SQLException { return connection.getNetworkTimeout(); }
    @Override public <T> T unwrap(Class<T> a0) throws SQLException { return connection.unwrap(a0); }
    @Override public boolean isWrapperFor(Class<?> a0) throws SQLException { return connection.isWrapperFor(a0); }
}
