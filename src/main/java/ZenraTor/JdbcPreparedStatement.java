package ZenraTor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import net.sf.jsqlparser.expression.JdbcParameter;

/**
 * The JDBC prepared statement: the values of the ? markers are kept in marker order and put
 * into the text when it runs.
 */
public class JdbcPreparedStatement extends BatchStatement implements java.sql.PreparedStatement {
    private final String sql;
    private final ParameterValues parameters = new ParameterValues();

    public JdbcPreparedStatement(JdbcConnection connection, String sql, int resultSetType, int concurrency) {
        super(connection, resultSetType, concurrency);
        this.sql = sql;
    }

    private void set(int parameterIndex, DataType type, Object value) throws SQLException {
        // checkOpen comes first, so a closed statement leaves the values unchanged.
        checkOpen();
        // Indexes start at 1.
        if (parameterIndex < 1) {
            throw new SQLException("Invalid parameter index: " + parameterIndex);
        }
        // The list grows with null slots up to the index. For example, setInt(3, 7) on an empty
        // list gives [null, null, 7], and slots 1 and 2 stay null until set.
        while (this.parameters.size() < parameterIndex) {
            this.parameters.add(null);
        }
        // A null value is stored as DataType.NULL, whatever type was asked for.
        this.parameters.set(parameterIndex - 1, new ColumnValue(value == null ? DataType.NULL : type, value));
    }

    @Override
    public boolean execute() throws SQLException {
        // The values go with the text as they stand now; unset slots inside the range are null.
        return run(this.sql, this.parameters);
    }

    @Override
    public ResultSet executeQuery() throws SQLException {
        // execute returns true when a result set came back.
        if (!execute()) {
            throw new SQLException("The statement did not return a result set.");
        }
        return getResultSet();
    }

    @Override
    public int executeUpdate() throws SQLException {
        if (execute()) {
            throw new SQLException("The statement returned a result set.");
        }
        return getUpdateCount();
    }

    @Override
    public void addBatch() throws SQLException {
        checkOpen();
        try {
            // The text is parsed again for each batch entry, and the current values are added with
            // it.
            QueryState query = new QueryState(this.sql);
            provider().addBatch(provider().createStatement(query), query.getCommand(), this.parameters);
        } catch (Exception e) {
            // Any failure is handed back as a SQLException.
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    @Override
    public void clearParameters() {
        // After clearing, the next set starts the list again from empty.
        this.parameters.clear();
    }

    /**
     * The SQL type is ignored.
     */
    @Override public void setNull(int parameterIndex, int sqlType) throws SQLException { set(parameterIndex, DataType.NULL, null); }
    @Override public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException { set(parameterIndex, DataType.NULL, null); }
    @Override public void setBoolean(int parameterIndex, boolean x) throws SQLException { set(parameterIndex, DataType.BOOLEAN, x); }
    @Override public void setByte(int parameterIndex, byte x) throws SQLException { set(parameterIndex, DataType.NUMBER, x); }
    @Override public void setShort(int parameterIndex, short x) throws SQLException { set(parameterIndex, DataType.NUMBER, x); }
    @Override public void setInt(int parameterIndex, int x) throws SQLException { set(parameterIndex, DataType.NUMBER, x); }
    @Override public void setLong(int parameterIndex, long x) throws SQLException { set(parameterIndex, DataType.NUMBER, x); }
    @Override public void setFloat(int parameterIndex, float x) throws SQLException { set(parameterIndex, DataType.NUMBER, x); }
    @Override public void setDouble(int parameterIndex, double x) throws SQLException { set(parameterIndex, DataType.NUMBER, x); }
    /**
     * toPlainString keeps the number free of an exponent, so 1E+3 goes in as "1000".
     */
    @Override public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException { set(parameterIndex, DataType.NUMBER, x == null ? null : x.toPlainString()); }
    @Override public void setString(int parameterIndex, String x) throws SQLException { set(parameterIndex, DataType.STRING, x); }
    @Override public void setDate(int parameterIndex, Date x) throws SQLException { set(parameterIndex, DataType.DATETIME, x); }
    /**
     * The calendar is ignored, and the value is kept as given.
     */
    @Override public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException { setDate(parameterIndex, x); }
    @Override public void setTime(int parameterIndex, Time x) throws SQLException { set(parameterIndex, DataType.DATETIME, x); }
    @Override public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException { setTime(parameterIndex, x); }
    @Override public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException { set(parameterIndex, DataType.DATETIME, x); }
    @Override public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException { setTimestamp(parameterIndex, x); }

    @Override
    public void setObject(int parameterIndex, Object x) throws SQLException {
        // BigDecimal is tested inside the Number branch, so it gets the same plain text as
        // setBigDecimal. java.util.Date covers java.sql Date, Time and Timestamp. Anything else,
        // null included, takes the STRING branch, and set then stores a null as DataType.NULL.
        if (x instanceof Number) {
            set(parameterIndex, DataType.NUMBER, x instanceof BigDecimal ? ((BigDecimal)x).toPlainString() : x);
        } else if (x instanceof Boolean) {
            set(parameterIndex, DataType.BOOLEAN, x);
        } else if (x instanceof java.util.Date) {
            set(parameterIndex, DataType.DATETIME, x);
        } else {
            set(parameterIndex, DataType.STRING, x);
        }
    }

    /**
     * The target type is ignored; the stored type is taken from the value's class.
     */
    @Override public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException { setObject(parameterIndex, x); }
    @Override public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException { setObject(parameterIndex, x); }

    /**
     * One entry a ? marker: for an INSERT the column its value goes to, else an unnamed one.
     */
    @Override
    public ParameterMetaData getParameterMetaData() throws SQLException {
        try {
            CommandInfo command = CommandInfo.parse(this.sql);
            List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
            TableMetadata table = null;
            InsertCommand insert = command.getInsert();
            // Only a single-row INSERT is mapped to columns. A multi-row INSERT or any other
            // statement gets one unnamed entry per marker.
            if (insert != null && insert.getRows().size() == 1) {
                TableRef key = insert.getTable();
                ColumnDescriptor[] tableColumns = provider().getColumns(key.getCatalog(), key.getSchema(), key.getName(), null);
                table = new TableMetadata(tableColumns);
                SqlExpression[] row = insert.getRows().get(0);
                // i is the value's position in the row, not the count of markers. For INSERT INTO
                // t (a, b, c) VALUES (1, ?, ?) the entries are b and c. Without a column list, the
                // table's i-th column is used, or null past its last column.
                for (int i = 0; i < row.length; i++) {
                    if (row[i].toExpression() instanceof JdbcParameter) {
                        String name = insert.getColumns().isEmpty()
                                ? (i < tableColumns.length ? tableColumns[i].getName() : null)
                                : insert.getColumns().get(i).getName();
                        columns.add(new ColumnInfo(name));
                    }
                }
            } else {
                // All entries are alike, so counting down still yields one per marker.
                for (int i = SqlUtil.markers(this.sql).size(); i > 0; i--) {
                    columns.add(new ColumnInfo(null));
                }
            }
            return new JdbcParameterMetaData(columns, table);
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    /**
     * Each of these throws whenever it is called, so no value of these kinds is accepted.
     */
    @Override public ResultSetMetaData getMetaData() throws SQLException { throw unsupported(); }
    @Override public void setArray(int p0, Array p1) throws SQLException { throw unsupported(); }
    @Override public void setAsciiStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
    @Override public void setAsciiStream(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
    @Override public void setAsciiStream(int p0, InputStream p1) throws SQLException { throw unsupported(); }
    @Override public void setBinaryStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
    @Override public void setBinaryStream(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
    @Override public void setBinaryStream(int p0, InputStream p1) throws SQLException { throw unsupported(); }
    @Override public void setBlob(int p0, InputStream p1, long p2) throws SQLException { throw unsupported(); }
    @Override public void setBlob(int p0, InputStream p1) throws SQLException { throw unsupported(); }
    @Override public void setBlob(int p0, Blob p1) throws SQLException { throw unsupported(); }
    @Override public void setBytes(int p0, byte[] p1) throws SQLException { throw unsupported(); }
    @Override public void setCharacterStream(int p0, Reader p1, int p2) throws SQLException { throw unsupported(); }
    @Override public void setCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
    @Override public void setCharacterStream(int p0, Reader p1) throws SQLException { throw unsupported(); }
    @Override public void setClob(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
    @Override public void setClob(int p0, Reader p1) throws SQLException { throw unsupported(); }
    @Override public void setClob(int p0, Clob p1) throws SQLException { throw unsupported(); }
    @Override public void setNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
    @Override public void setNCharacterStream(int p0, Reader p1) throws SQLException { throw unsupported(); }
    @Override public void setNClob(int p0, Reader p1, long p2) throws SQLException { throw unsupported(); }
    @Override public void setNClob(int p0, Reader p1) throws SQLException { throw unsupported(); }
    @Override public void setNClob(int p0, NClob p1) throws SQLException { throw unsupported(); }
    @Override public void setNString(int p0, String p1) throws SQLException { throw unsupported(); }
    @Override public void setRef(int p0, Ref p1) throws SQLException { throw unsupported(); }
    @Override public void setRowId(int p0, RowId p1) throws SQLException { throw unsupported(); }
    @Override public void setSQLXML(int p0, SQLXML p1) throws SQLException { throw unsupported(); }
    @Override public void setURL(int p0, URL p1) throws SQLException { throw unsupported(); }
    @Override public void setUnicodeStream(int p0, InputStream p1, int p2) throws SQLException { throw unsupported(); }
}
