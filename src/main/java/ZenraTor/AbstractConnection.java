/*
 * Provides the methods of a JDBC connection on top of a SessionContext, and gets statements and
 * metadata from the ClassFactory that a subclass supplies. Commit, rollback, auto-commit and
 * isolation calls reach the session only when the SupportTransaction setting is enabled; otherwise
 * getAutoCommit reports true. When the TransactionAsBatch option is on, turning auto-commit off
 * opens a BatchStatement. Commit or turning auto-commit back on executes that batch, while
 * rollback and close throw it away. Close releases the session to the ConnectionManager once,
 * under a lock.
 */
package ZenraTor;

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
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public abstract class AbstractConnection {
    /**
     * Batch that collects statements while auto-commit is off under TransactionAsBatch; null when
     * none is open, and flushBatch and discardBatch always set it back to null.
     */
    private BatchStatement batchStatement;
    /**
     * Monitor that closeConnection holds, so two threads closing at once release the session only
     * once.
     */
    private Object lock;
    /**
     * Session that every call goes to; isClosed and getSchema treat null as closed or empty
     * instead of throwing.
     */
    public SessionContext dataConnection;
    /**
     * Replaced as a whole by setClientInfo(Properties), so getClientInfo returns whatever object
     * was last stored.
     */
    private Properties clientInfo;
    public RuntimeException pendingError;
    /**
     * Starts at 0, the value of Connection.TRANSACTION_NONE, and changes only when transactions
     * are supported.
     */
    private int isolationLevel;
    private String url;

    public AbstractConnection(SessionContext dataConnection) {
        this.lock = new Object();
        this.clientInfo = new Properties();
        this.isolationLevel = 0;
        this.dataConnection = dataConnection;
    }

    /**
     * Warnings are never collected, which is why getWarnings always returns null.
     */
    public void clearWarnings() throws SQLException {
    }

    public void close() throws SQLException {
        this.closeConnection();
    }

    public void setDriver(Driver driver, Properties properties) {
    }

    /**
     * The pending batch runs first so that its statements belong to the work being committed; the
     * session commit itself happens only with SupportTransaction, and any failure becomes a
     * SQLException.
     */
    public void commit() throws SQLException {
        if (null != this.batchStatement) {
            this.flushBatch();
        }

        if (this.dataConnection.isEnabled(ConfigKey.SupportTransaction, false)) {
            try {
                this.dataConnection.commit();
            } catch (Exception e) {
                throw SqlExceptionUtil.toSqlException(e);
            }
        }

    }

    /**
     * Called again for every statement and for every getMetaData call, so the subclass decides
     * which statement and metadata types this connection hands out.
     */
    public abstract ClassFactory createClassFactory();

    /**
     * Each unsupported feature throws a SQLException with a localized message rather than
     * returning null.
     */
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Feature is not supported."));
    }

    public Blob createBlob() throws SQLException {
        throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Feature is not supported."));
    }

    public Clob createClob() throws SQLException {
        throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Feature is not supported."));
    }

    public NClob createNClob() throws SQLException {
        throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Feature is not supported."));
    }

    public SQLXML createSQLXML() throws SQLException {
        throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Feature is not supported."));
    }

    /**
     * These defaults pass validateCursorArgs; the other createStatement and prepare overloads fill
     * in the same values for any argument the caller omits.
     */
    public Statement createStatement() throws SQLException {
        return this.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    /**
     * Arguments are checked before the factory is asked, so a rejected cursor type never reaches
     * the factory.
     */
    public Statement createStatement(int resultSetType, int concurrency, int holdability) throws SQLException {
        this.validateCursorArgs(resultSetType, concurrency, holdability);
        return this.createClassFactory().createStatement(this, resultSetType, concurrency, holdability);
    }

    public Statement createStatement(int resultSetType, int concurrency) throws SQLException {
        return this.createStatement(resultSetType, concurrency, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Feature is not supported."));
    }

    /**
     * Without transaction support the connection acts as if every statement commits at once, which
     * is consistent with commit and rollback skipping the session.
     */
    public boolean getAutoCommit() throws SQLException {
        if (this.dataConnection.isEnabled(ConfigKey.SupportTransaction, false)) {
            try {
                return this.dataConnection.getAutoCommit();
            } catch (Exception e) {
                throw SqlExceptionUtil.toSqlException(e);
            }
        } else {
            return true;
        }
    }

    public String getCatalog() throws SQLException {
        return this.dataConnection.getCatalog();
    }

    /**
     * Returns the stored Properties object itself, so entries the caller adds to it also show up
     * in later lookups.
     */
    public Properties getClientInfo() throws SQLException {
        return this.clientInfo;
    }

    public String getClientInfo(String name) throws SQLException {
        return this.clientInfo.getProperty(name);
    }

    /**
     * Fixed value, because setHoldability does nothing and validateCursorArgs rejects any other
     * holdability.
     */
    public int getHoldability() throws SQLException {
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return this.createClassFactory().createDatabaseMetaData(this);
    }

    /**
     * Reports the level last accepted by setTransactionIsolation, or 0 if that call never ran with
     * SupportTransaction enabled.
     */
    public int getTransactionIsolation() throws SQLException {
        return this.isolationLevel;
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        throw SqlExceptionUtil.newSqlException("getTypeMap() is not supported.");
    }

    public String getURL() {
        return this.url;
    }

    public SQLWarning getWarnings() throws SQLException {
        return null;
    }

    /**
     * A missing session counts as closed, so closeConnection does nothing when there is no
     * session.
     */
    public boolean isClosed() throws SQLException {
        return null != this.dataConnection ? !this.dataConnection.isOpen() : true;
    }

    public boolean isReadOnly() throws SQLException {
        return true;
    }

    /**
     * The timeout is not used; a failed ping gives false rather than an exception.
     */
    public boolean isValid(int timeout) throws SQLException {
        if (null != this.dataConnection && this.dataConnection.isOpen()) {
            try {
                this.dataConnection.ping();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Feature is not supported."));
    }

    /**
     * SQL is passed through without any translation.
     */
    public String nativeSQL(String sql) throws SQLException {
        return sql;
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int concurrency, int holdability) throws SQLException {
        this.validateCursorArgs(resultSetType, concurrency, holdability);
        return this.createClassFactory().createCallableStatement(sql, this, resultSetType, concurrency, holdability);
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        return this.prepareCall(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int concurrency) throws SQLException {
        return this.prepareCall(sql, resultSetType, concurrency, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int concurrency) throws SQLException {
        return this.prepareStatement(sql, resultSetType, concurrency, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    /**
     * The column names are not used; this gives the same statement as prepareStatement(sql), with
     * NO_GENERATED_KEYS.
     */
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return this.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    /**
     * This overload always passes NO_GENERATED_KEYS; only the five-argument overload forwards the
     * caller's flag.
     */
    public PreparedStatement prepareStatement(String sql, int resultSetType, int concurrency, int holdability) throws SQLException {
        this.validateCursorArgs(resultSetType, concurrency, holdability);
        return this.createClassFactory().createPreparedStatement(sql, this, Statement.NO_GENERATED_KEYS, resultSetType, concurrency, holdability);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys, int resultSetType, int concurrency, int holdability) throws SQLException {
        this.validateCursorArgs(resultSetType, concurrency, holdability);
        return this.createClassFactory().createPreparedStatement(sql, this, autoGeneratedKeys, resultSetType, concurrency, holdability);
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return this.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return this.prepareStatement(sql, autoGeneratedKeys, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    /**
     * The column indexes are not used either, so no generated keys are requested.
     */
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return this.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    }

    /**
     * The pending batch is cleared and closed without being executed, so its statements never
     * reach the session.
     */
    public void rollback() throws SQLException {
        if (null != this.batchStatement) {
            this.discardBatch();
        }

        if (this.dataConnection.isEnabled(ConfigKey.SupportTransaction, false)) {
            try {
                this.dataConnection.rollback();
            } catch (Exception e) {
                throw SqlExceptionUtil.toSqlException(e);
            }
        }

    }

    /**
     * The savepoint is not used: the whole transaction is rolled back, and setSavepoint never
     * hands one out.
     */
    public void rollback(Savepoint savepoint) throws SQLException {
        this.rollback();
    }

    /**
     * Batch handling depends only on TransactionAsBatch, not on SupportTransaction. Calling
     * setAutoCommit(false) twice keeps the first batch, and setAutoCommit(true) runs it. The cast
     * requires the factory's createStatement to return a BatchStatement; otherwise it throws
     * ClassCastException.
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        if (this.dataConnection.getBooleanOption("TransactionAsBatch", false)) {
            if (autoCommit) {
                if (null != this.batchStatement) {
                    this.flushBatch();
                }
            } else if (null == this.batchStatement) {
                this.batchStatement = (BatchStatement)this.createStatement();
            }
        }

        if (this.dataConnection.isEnabled(ConfigKey.SupportTransaction, false)) {
            try {
                this.dataConnection.setAutoCommit(autoCommit);
            } catch (Exception e) {
                throw SqlExceptionUtil.toSqlException(e);
            }
        }

    }

    public void setCatalog(String catalog) throws SQLException {
        try {
            this.dataConnection.setCatalog(catalog);
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    /**
     * Stores the caller's object itself; passing null would make a later getClientInfo(name) throw
     * NullPointerException.
     */
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        this.clientInfo = properties;
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        // The name is normalized before it is compared and before it is stored, so the key under
        // which the value is kept is the normalized name.
        name = StringUtils.normalize(name);
        // An OEMKey value goes to the OEM key handler as key 1 when a handler exists, and is also
        // stored in the client info like any other entry.
        if (StringUtils.equalsIgnoreCase(name, "OEMKey")) {
            OemKeyHandler handler = Environment.getOemKeyHandler();
            if (null != handler) {
                handler.setKey(1, value);
            }
        }

        this.clientInfo.put(name, value);
    }

    public void setHoldability(int holdability) throws SQLException {
    }

    public void setReadOnly(boolean readOnly) throws SQLException {
    }

    public Savepoint setSavepoint() throws SQLException {
        throw SqlExceptionUtil.newSqlException("This operation is not supported.");
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        throw SqlExceptionUtil.newSqlException("This operation is not supported.");
    }

    /**
     * Ignored, with the stored level left as it was, when transactions are not supported.
     */
    public void setTransactionIsolation(int level) throws SQLException {
        if (this.dataConnection.isEnabled(ConfigKey.SupportTransaction, false)) {
            // The level is stored before the session call, so a failed call still leaves
            // getTransactionIsolation reporting the new level.
            this.isolationLevel = level;

            try {
                // Map the JDBC isolation level to the driver's isolation flag.
                int isolationFlag;
                switch(this.isolationLevel) {
                    case Connection.TRANSACTION_READ_UNCOMMITTED:
                        isolationFlag = 256;
                        break;
                    case Connection.TRANSACTION_READ_COMMITTED:
                        isolationFlag = 4096;
                        break;
                    case Connection.TRANSACTION_REPEATABLE_READ:
                        isolationFlag = 65536;
                        break;
                    case Connection.TRANSACTION_SERIALIZABLE:
                        isolationFlag = 1048576;
                        break;
                    // Any other level, TRANSACTION_NONE included, maps to -1; for example
                    // TRANSACTION_READ_COMMITTED maps to 4096 and TRANSACTION_SERIALIZABLE to
                    // 1048576.
                    default:
                        isolationFlag = -1;
                }

                this.dataConnection.setIsolationLevel(isolationFlag);
            } catch (Exception e) {
                throw SqlExceptionUtil.toSqlException(e);
            }
        }

    }

    /**
     * The map is ignored, and getTypeMap always throws.
     */
    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Feature is not supported."));
    }

    public void setSchema(String schema) throws SQLException {
        if (this.dataConnection.isEnabled(ConfigKey.SupportsMultipleSchemas, false)) {
            throw new UnsupportedOperationException("Not supported yet.") ;
        }
    }

    public String getSchema() throws SQLException {
        return null != this.dataConnection ? this.dataConnection.getSchema() : null;
    }

    /**
     * The close runs later on the executor and any failure in it is swallowed, so abort returns
     * before the session is released and reports no close errors.
     */
    public void abort(Executor executor) throws SQLException {
        if (null == executor) {
            throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Invalid '{0}' parameter value: {1}.",
                    new Object[]{"executor", "null"}));
        } else {
            executor.execute(()->{
                try {
                    this.closeConnection();
                } catch (Exception ignored) {
                }
            });
        }
    }

    /**
     * Throws an unchecked UnsupportedOperationException rather than a SQLException, and so does
     * getNetworkTimeout.
     */
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public int getNetworkTimeout() throws SQLException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public SessionContext getDataConnection() {
        return this.dataConnection;
    }

    /**
     * Accepts TYPE_FORWARD_ONLY or TYPE_SCROLL_INSENSITIVE and only CLOSE_CURSORS_AT_COMMIT;
     * concurrency is not checked. TYPE_SCROLL_SENSITIVE or HOLD_CURSORS_OVER_COMMIT throws.
     */
    private void validateCursorArgs(int resultSetType, int concurrency, int holdability) throws SQLException {
        if (resultSetType != ResultSet.TYPE_FORWARD_ONLY && resultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE) {
            throw SqlExceptionUtil.newSqlException("This driver only supports TYPE_FORWARD_ONLY cursors.");
        } else if (holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
            throw SqlExceptionUtil.newSqlException("This driver only supports closing cursors at commit.");
        }
    }

    /**
     * A null connection or session does nothing; otherwise only the pool under this session's pool
     * key is cleared, and any failure becomes a SQLException.
     */
    public static void clearPool(AbstractConnection connection) throws SQLException {
        try {
            if (null != connection && null != connection.getDataConnection()) {
                ConnectionManager.getInstance().clearPool(connection.getDataConnection().getPoolKey());
            }
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    public static void clearAllPools() throws SQLException {
        try {
            ConnectionManager.getInstance().clearAllPools();
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    /**
     * Returns null when no batch is open.
     */
    protected BatchStatement getBatch() {
        return this.batchStatement;
    }

    /**
     * Discarding in finally means even a failed executeBatch leaves no batch open, while the
     * failure still reaches the caller.
     */
    protected void flushBatch() throws SQLException {
        if (null != this.batchStatement) {
            try {
                this.batchStatement.executeBatch();
            } finally {
                this.discardBatch();
            }
        }

    }

    /**
     * Nested finally blocks make sure the field becomes null even when clearBatch or close throws,
     * so a broken batch is never reused.
     */
    protected void discardBatch() throws SQLException {
        if (null != this.batchStatement) {
            try {
                this.batchStatement.clearBatch();
            } finally {
                try {
                    this.batchStatement.close();
                } finally {
                    this.batchStatement = null;
                }
            }
        }

    }

    private void closeConnection() throws SQLException {
        // The outer check skips the lock on an already closed connection; the inner check stops a
        // second thread that passed the outer check while the first was releasing.
        if (!this.isClosed()) {
            synchronized(this.lock) {
                if (!this.isClosed()) {
                    try {
                        if (null != this.batchStatement) {
                            this.discardBatch();
                        }
                    } finally {
                        // Release runs in finally, so the session goes back to the
                        // ConnectionManager even if discarding the batch throws; a release failure
                        // becomes a SQLException that carries only its message.
                        try {
                            ConnectionManager.getInstance().release(this.dataConnection);
                        } catch (Exception e) {
                            throw SqlExceptionUtil.newSqlException(e.getMessage());
                        }
                    }
                }
            }
        }

    }
}
