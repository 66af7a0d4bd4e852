package ZenraTor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * The JDBC result set over the rows a provider's reader gives, read forward only. Column
 * indexes start at 1; getters convert through ValueConverters and the column's JDBC type.
 */
public class JdbcResultSet implements java.sql.ResultSet {
    private final BatchStatement statement;
    private final ResultSetReader reader;
    private final ColumnMetadata metadata;
    private boolean closed;
    /**
     * Holds whether the last column read was SQL NULL. Moving to the next row does not reset it.
     */
    private boolean wasNull;
    private int fetchSize;

    public JdbcResultSet(BatchStatement statement, ResultSetReader reader) throws SQLException {
        this.statement = statement;
        this.reader = reader;
        try {
            // The column list is read once here, and the column count used by every later index
            // check stays fixed. Any failure surfaces as an SQLException from the constructor,
            // including a connection that is not a JdbcConnection.
            this.metadata = new ColumnMetadata((JdbcConnection)statement.getConnection(), reader.getColumns(), null);
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    /**
     * Returned rather than thrown, so callers write "throw unsupported()". That form also
     * satisfies methods that must return a value.
     */
    private static SQLException unsupported() {
        return new SQLFeatureNotSupportedException("Feature is not supported.");
    }

    private Object value(int columnIndex) throws SQLException {
        if (this.closed) {
            throw new SQLException("The result set is closed.");
        }
        // Indexes run from 1 to the column count inclusive. Zero and negative indexes fail here
        // before the reader is touched.
        if (columnIndex < 1 || columnIndex > this.metadata.getColumnCount()) {
            throw new SQLException("Invalid column index: " + columnIndex);
        }
        try {
            // JDBC columns start at 1 while the reader counts from 0, so column 1 is reader index
            // 0.
            Object v = this.reader.getObject(columnIndex - 1);
            // wasNull is updated on every successful read, including the reads made by the typed
            // getters, so it describes the most recent column read. A read that throws leaves the
            // previous value in place.
            this.wasNull = v == null;
            return v;
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    /**
     * The value as the reader converts it to the JDBC type.
     */
    private Object value(int columnIndex, int sqlType) throws SQLException {
        // Going through value(columnIndex) first applies the closed and range checks and sets
        // wasNull before any conversion is tried.
        Object v = value(columnIndex);
        try {
            // A null raw value short-circuits to null without asking the reader to convert. This
            // lets the primitive getters map it to 0 or false.
            return v == null ? null : this.reader.getValue(columnIndex - 1, sqlType);
        } catch (RuntimeException e) {
            throw new SQLException("Cannot convert the value of column " + columnIndex + ": " + e.getMessage(), e);
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    @Override
    public boolean next() throws SQLException {
        if (this.closed) {
            // Once the result set is closed, next reports no more rows instead of throwing.
            return false;
        }
        try {
            return this.reader.next();
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    @Override
    public void close() throws SQLException {
        if (!this.closed) {
            // The flag is set before the reader is closed. If closing throws, later calls to close
            // return without trying again, and isClosed still reports true.
            this.closed = true;
            try {
                this.reader.close();
            } catch (Exception e) {
                throw SqlExceptionUtil.toSqlException(e);
            }
        }
    }

    @Override
    public boolean isClosed() {
        return this.closed;
    }

    @Override
    public boolean wasNull() {
        return this.wasNull;
    }

    @Override
    public int findColumn(String columnLabel) throws SQLException {
        for (int i = 1; i <= this.metadata.getColumnCount(); i++) {
            // Labels match without regard to case, and the first matching column wins. With
            // columns labelled "id" and "ID", both lookups return the lower index. A null label
            // matches nothing and ends in the exception below.
            if (this.metadata.getColumnLabel(i).equalsIgnoreCase(columnLabel)) {
                return i;
            }
        }
        throw new SQLException("No column named " + columnLabel + ".");
    }

    @Override
    public ResultSetMetaData getMetaData() {
        return this.metadata;
    }

    @Override
    public String getString(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        try {
            // Byte arrays are decoded with the platform default charset. Every other value goes
            // through ValueConverters.toText, not through the JDBC type conversion the other
            // getters use.
            return v instanceof byte[] ? new String((byte[])v) : ValueConverters.toText(v);
        } catch (DriverException e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    @Override
    public boolean getBoolean(int columnIndex) throws SQLException {
        Object v = value(columnIndex, java.sql.Types.BOOLEAN);
        // SQL NULL reads as false; callers tell it apart from a stored false through wasNull. The
        // cast expects the reader to return a Boolean for BOOLEAN.
        return v != null && (Boolean)v;
    }

    @Override
    public byte getByte(int columnIndex) throws SQLException {
        Object v = value(columnIndex, java.sql.Types.TINYINT);
        // SQL NULL reads as 0, as in the other numeric getters; wasNull tells it apart from a
        // stored 0.
        return v == null ? 0 : (Byte)v;
    }

    @Override
    public short getShort(int columnIndex) throws SQLException {
        Object v = value(columnIndex, java.sql.Types.SMALLINT);
        return v == null ? 0 : (Short)v;
    }

    @Override
    public int getInt(int columnIndex) throws SQLException {
        Object v = value(columnIndex, java.sql.Types.INTEGER);
        return v == null ? 0 : (Integer)v;
    }

    @Override
    public long getLong(int columnIndex) throws SQLException {
        Object v = value(columnIndex, java.sql.Types.BIGINT);
        return v == null ? 0 : (Long)v;
    }

    @Override
    public float getFloat(int columnIndex) throws SQLException {
        // The value is read as DOUBLE and then narrowed. Precision beyond float is lost, and
        // magnitudes past the float range become infinity: 1e40 reads as Float.POSITIVE_INFINITY.
        return (float)getDouble(columnIndex);
    }

    @Override
    public double getDouble(int columnIndex) throws SQLException {
        Object v = value(columnIndex, java.sql.Types.DOUBLE);
        return v == null ? 0 : (Double)v;
    }

    @Override
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        // SQL NULL returns null here, unlike in the primitive getters. The cast expects the reader
        // to return a BigDecimal for DECIMAL.
        return (BigDecimal)value(columnIndex, java.sql.Types.DECIMAL);
    }

    @Override
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        BigDecimal v = getBigDecimal(columnIndex);
        // Ties round away from zero: 2.345 at scale 2 gives 2.35, and -2.345 gives -2.35. A larger
        // scale only pads with zeros, so 2.5 at scale 3 gives 2.500.
        return v == null ? null : v.setScale(scale, RoundingMode.HALF_UP);
    }

    @Override
    public byte[] getBytes(int columnIndex) throws SQLException {
        return ValueConverters.toBytes(value(columnIndex, java.sql.Types.BINARY));
    }

    @Override
    public Date getDate(int columnIndex) throws SQLException {
        try {
            return ValueConverters.toSqlDate(value(columnIndex, java.sql.Types.DATE));
        } catch (DriverException e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    @Override
    public Time getTime(int columnIndex) throws SQLException {
        try {
            // The time is read through the TIMESTAMP conversion and rebuilt from its milliseconds.
            // Any fraction below a millisecond is dropped before ValueConverters.toTime sees it.
            Object v = value(columnIndex, java.sql.Types.TIMESTAMP);
            return ValueConverters.toTime(v == null ? null : new TimeValue(new Time(ValueConverters.toTimestamp(v).getTime())));
        } catch (DriverException e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    @Override
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        try {
            return ValueConverters.toTimestamp(value(columnIndex, java.sql.Types.TIMESTAMP));
        } catch (DriverException e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    @Override
    public Object getObject(int columnIndex) throws SQLException {
        // Returns the reader's raw value without any JDBC type conversion.
        return value(columnIndex);
    }

    @Override
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        Object v = value(columnIndex);
        // No conversion is attempted: the raw value must already be an instance of the requested
        // type. An Integer value asked for as Long fails. SQL NULL returns null for any type.
        if (v == null || type.isInstance(v)) {
            return type.cast(v);
        }
        throw new SQLException("Cannot convert the value of column " + columnIndex + " to " + type.getName() + ".");
    }

    @Override
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
        // The type map is ignored; the raw value is returned just as getObject(int) returns it.
        return getObject(columnIndex);
    }

    /**
     * The Calendar overloads ignore the calendar and give the same result as the plain getters.
     */
    @Override public Date getDate(int columnIndex, Calendar cal) throws SQLException { return getDate(columnIndex); }
    @Override public Time getTime(int columnIndex, Calendar cal) throws SQLException { return getTime(columnIndex); }
    @Override public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { return getTimestamp(columnIndex); }
    /**
     * Each label getter resolves the label with findColumn on every call, which is a linear scan
     * over the columns.
     */
    @Override public String getString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
    @Override public boolean getBoolean(String columnLabel) throws SQLException { return getBoolean(findColumn(columnLabel)); }
    @Override public byte getByte(String columnLabel) throws SQLException { return getByte(findColumn(columnLabel)); }
    @Override public short getShort(String columnLabel) throws SQLException { return getShort(findColumn(columnLabel)); }
    @Override public int getInt(String columnLabel) throws SQLException { return getInt(findColumn(columnLabel)); }
    @Override public long getLong(String columnLabel) throws SQLException { return getLong(findColumn(columnLabel)); }
    @Override public float getFloat(String columnLabel) throws SQLException { return getFloat(findColumn(columnLabel)); }
    @Override public double getDouble(String columnLabel) throws SQLException { return getDouble(findColumn(columnLabel)); }
    @Override public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return getBigDecimal(findColumn(columnLabel)); }
    @Override public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { return getBigDecimal(findColumn(columnLabel), scale); }
    @Override public byte[] getBytes(String columnLabel) throws SQLException { return getBytes(findColumn(columnLabel)); }
    @Override public Date getDate(String columnLabel) throws SQLException { return getDate(findColumn(columnLabel)); }
    @Override public Date getDate(String columnLabel, Calendar cal) throws SQLException { return getDate(findColumn(columnLabel)); }
    @Override public Time getTime(String columnLabel) throws SQLException { return getTime(findColumn(columnLabel)); }
    @Override public Time getTime(String columnLabel, Calendar cal) throws SQLException { return getTime(findColumn(columnLabel)); }
    @Override public Timestamp getTimestamp(String columnLabel) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
    @Override public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
    @Override public Object getObject(String columnLabel) throws SQLException { return getObject(findColumn(columnLabel)); }
    @Override public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { return getObject(findColumn(columnLabel), type); }
    @Override public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { return getObject(findColumn(columnLabel)); }

    @Override public java.sql.Statement getStatement() { return this.statement; }
    /**
     * Warnings are never collected, so this is always null and clearing them has nothing to do.
     */
    @Override public SQLWarning getWarnings() { return null; }
    @Override public void clearWarnings() { }
    @Override public int getType() { return TYPE_FORWARD_ONLY; }
    @Override public int getConcurrency() { return CONCUR_READ_ONLY; }
    @Override public int getHoldability() { return CLOSE_CURSORS_AT_COMMIT; }
    @Override public int getFetchSize() { return this.fetchSize; }
    /**
     * The fetch size is only stored for getFetchSize; nothing in this class passes it to the
     * reader.
     */
    @Override public void setFetchSize(int rows) { this.fetchSize = rows; }
    @Override public int getFetchDirection() { return FETCH_FORWARD; }
    /**
     * Only forward fetching is accepted, matching the forward-only type reported above.
     */
    @Override public void setFetchDirection(int direction) throws SQLException { if (direction != FETCH_FORWARD) throw unsupported(); }
    /**
     * Unwrapping succeeds only for a class or interface this object already is; there is no
     * wrapped delegate.
     */
    @Override public <T> T unwrap(Class<T> iface) throws SQLException { if (iface.isInstance(this)) return iface.cast(this); throw unsupported(); }
    @Override public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }

    /**
     * Scrolling, row positioning, updates, streams and LOB access all throw
     * SQLFeatureNotSupportedException. The result set can only be read forward, one column value
     * at a time.
     */
    @Override public boolean absolute(int row) throws SQLException { throw unsupported(); }
    @Override public void afterLast() throws SQLException { throw unsupported(); }
    @Override public void beforeFirst() throws SQLException { throw unsupported(); }
    @Override public void cancelRowUpdates() throws SQLException { throw unsupported(); }
    @Override public void deleteRow() throws SQLException { throw unsupported(); }
    @Override public boolean first() throws SQLException { throw unsupported(); }
    @Override public Array getArray(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public Array getArray(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public InputStream getAsciiStream(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public InputStream getAsciiStream(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public InputStream getBinaryStream(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public InputStream getBinaryStream(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public Blob getBlob(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public Blob getBlob(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public Reader getCharacterStream(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public Reader getCharacterStream(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public Clob getClob(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public Clob getClob(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public String getCursorName() throws SQLException { throw unsupported(); }
    @Override public Reader getNCharacterStream(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public Reader getNCharacterStream(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public NClob getNClob(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public NClob getNClob(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public String getNString(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public String getNString(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public Ref getRef(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public Ref getRef(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public int getRow() throws SQLException { throw unsupported(); }
    @Override public RowId getRowId(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public RowId getRowId(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public SQLXML getSQLXML(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public SQLXML getSQLXML(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public URL getURL(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public URL getURL(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public InputStream getUnicodeStream(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public InputStream getUnicodeStream(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public void insertRow() throws SQLException { throw unsupported(); }
    @Override public boolean isAfterLast() throws SQLException { throw unsupported(); }
    @Override public boolean isBeforeFirst() throws SQLException { throw unsupported(); }
    @Override public boolean isFirst() throws SQLException { throw unsupported(); }
    @Override public boolean isLast() throws SQLException { throw unsupported(); }
    @Override public boolean last() throws SQLException { throw unsupported(); }
    @Override public void moveToCurrentRow() throws SQLException { throw unsupported(); }
    @Override public void moveToInsertRow() throws SQLException { throw unsupported(); }
    @Override public boolean previous() throws SQLException { throw unsupported(); }
    @Override public void refreshRow() throws SQLException { throw unsupported(); }
    @Override public boolean relative(int rows) throws SQLException { throw unsupported(); }
    @Override public boolean rowDeleted() throws SQLException { throw unsupported(); }
    @Override public boolean rowInserted() throws SQLException { throw unsupported(); }
    @Override public boolean rowUpdated() throws SQLException { throw unsupported(); }
    @Override public void updateArray(String columnLabel, Array x) throws SQLException { throw unsupported(); }
    @Override public void updateArray(int columnIndex, Array x) throws SQLException { throw unsupported(); }
    @Override public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { throw unsupported(); }
    @Override public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw unsupported(); }
    @Override public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { throw unsupported(); }
    @Override public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw unsupported(); }
    @Override public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { throw unsupported(); }
    @Override public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { throw unsupported(); }
    @Override public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { throw unsupported(); }
    @Override public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw unsupported(); }
    @Override public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { throw unsupported(); }
    @Override public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw unsupported(); }
    @Override public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateBlob(String columnLabel, InputStream x) throws SQLException { throw unsupported(); }
    @Override public void updateBlob(String columnLabel, Blob x) throws SQLException { throw unsupported(); }
    @Override public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateBlob(int columnIndex, InputStream x) throws SQLException { throw unsupported(); }
    @Override public void updateBlob(int columnIndex, Blob x) throws SQLException { throw unsupported(); }
    @Override public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw unsupported(); }
    @Override public void updateBoolean(int columnIndex, boolean x) throws SQLException { throw unsupported(); }
    @Override public void updateByte(String columnLabel, byte x) throws SQLException { throw unsupported(); }
    @Override public void updateByte(int columnIndex, byte x) throws SQLException { throw unsupported(); }
    @Override public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw unsupported(); }
    @Override public void updateBytes(int columnIndex, byte[] x) throws SQLException { throw unsupported(); }
    @Override public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException { throw unsupported(); }
    @Override public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { throw unsupported(); }
    @Override public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { throw unsupported(); }
    @Override public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw unsupported(); }
    @Override public void updateClob(String columnLabel, Reader x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateClob(String columnLabel, Reader x) throws SQLException { throw unsupported(); }
    @Override public void updateClob(String columnLabel, Clob x) throws SQLException { throw unsupported(); }
    @Override public void updateClob(int columnIndex, Reader x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateClob(int columnIndex, Reader x) throws SQLException { throw unsupported(); }
    @Override public void updateClob(int columnIndex, Clob x) throws SQLException { throw unsupported(); }
    @Override public void updateDate(String columnLabel, Date x) throws SQLException { throw unsupported(); }
    @Override public void updateDate(int columnIndex, Date x) throws SQLException { throw unsupported(); }
    @Override public void updateDouble(String columnLabel, double x) throws SQLException { throw unsupported(); }
    @Override public void updateDouble(int columnIndex, double x) throws SQLException { throw unsupported(); }
    @Override public void updateFloat(String columnLabel, float x) throws SQLException { throw unsupported(); }
    @Override public void updateFloat(int columnIndex, float x) throws SQLException { throw unsupported(); }
    @Override public void updateInt(String columnLabel, int x) throws SQLException { throw unsupported(); }
    @Override public void updateInt(int columnIndex, int x) throws SQLException { throw unsupported(); }
    @Override public void updateLong(String columnLabel, long x) throws SQLException { throw unsupported(); }
    @Override public void updateLong(int columnIndex, long x) throws SQLException { throw unsupported(); }
    @Override public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { throw unsupported(); }
    @Override public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw unsupported(); }
    @Override public void updateNClob(String columnLabel, Reader x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateNClob(String columnLabel, Reader x) throws SQLException { throw unsupported(); }
    @Override public void updateNClob(String columnLabel, NClob x) throws SQLException { throw unsupported(); }
    @Override public void updateNClob(int columnIndex, Reader x, long length) throws SQLException { throw unsupported(); }
    @Override public void updateNClob(int columnIndex, Reader x) throws SQLException { throw unsupported(); }
    @Override public void updateNClob(int columnIndex, NClob x) throws SQLException { throw unsupported(); }
    @Override public void updateNString(String columnLabel, String x) throws SQLException { throw unsupported(); }
    @Override public void updateNString(int columnIndex, String x) throws SQLException { throw unsupported(); }
    @Override public void updateNull(String columnLabel) throws SQLException { throw unsupported(); }
    @Override public void updateNull(int columnIndex) throws SQLException { throw unsupported(); }
    @Override public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException { throw unsupported(); }
    @Override public void updateObject(String columnLabel, Object x) throws SQLException { throw unsupported(); }
    @Override public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException { throw unsupported(); }
    @Override public void updateObject(int columnIndex, Object x) throws SQLException { throw unsupported(); }
    @Override public void updateRef(String columnLabel, Ref x) throws SQLException { throw unsupported(); }
    @Override public void updateRef(int columnIndex, Ref x) throws SQLException { throw unsupported(); }
    @Override public void updateRow() throws SQLException { throw unsupported(); }
    @Override public void updateRowId(String columnLabel, RowId x) throws SQLException { throw unsupported(); }
    @Override public void updateRowId(int columnIndex, RowId x) throws SQLException { throw unsupported(); }
    @Override public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw unsupported(); }
    @Override public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { throw unsupported(); }
    @Override public void updateShort(String columnLabel, short x) throws SQLException { throw unsupported(); }
    @Override public void updateShort(int columnIndex, short x) throws SQLException { throw unsupported(); }
    @Override public void updateString(String columnLabel, String x) throws SQLException { throw unsupported(); }
    @Override public void updateString(int columnIndex, String x) throws SQLException { throw unsupported(); }
    @Override public void updateTime(String columnLabel, Time x) throws SQLException { throw unsupported(); }
    @Override public void updateTime(int columnIndex, Time x) throws SQLException { throw unsupported(); }
    @Override public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw unsupported(); }
    @Override public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { throw unsupported(); }
}
