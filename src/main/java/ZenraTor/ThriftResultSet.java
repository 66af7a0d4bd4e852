package ZenraTor;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.sql.Types;
import java.util.Hashtable;
import java.util.List;

/**
 * The rows of a server operation, fetched a page at a time with FetchResults. Values come as
 * the Java class of their column's JDBC type: TIMESTAMP as Timestamp, DATE as Date, DECIMAL as
 * BigDecimal and BINARY as byte[].
 */
public abstract class ThriftResultSet implements ResultSetReader {
    protected final CommandInfo command;
    protected final ColumnDescriptor[] columns;
    private final TOperationHandle handle;
    private final ClientSession session;
    private final int pageSize;
    /**
     * Starts at -1 so the first call to next moves to row 0.
     */
    private int row = -1;
    private int rowsInPage;
    private boolean hasMoreRows = true;
    private boolean closed;

    protected ThriftResultSet(CommandInfo command, TableSchema schema, TOperationHandle handle,
            ClientSession session, int pageSize, int queueSize, Object options, SessionContext context) {
        this.command = command;
        this.handle = handle;
        this.session = session;
        this.pageSize = pageSize;
        // A missing schema or column list gives a result with no columns.
        List<ColumnSchema> list = schema == null || schema.columns == null ? java.util.Collections.emptyList() : schema.columns;
        this.columns = new ColumnDescriptor[list.size()];
        for (int i = 0; i < this.columns.length; i++) {
            ColumnSchema c = list.get(i);
            // Only the first type entry is read; one with no primitive entry maps to STRING_TYPE.
            HiveType type = c.typeDesc.types.get(0).getPrimitiveEntry() == null
                    ? HiveType.STRING_TYPE : c.typeDesc.types.get(0).getPrimitiveEntry().type;
            Hashtable attrs = new Hashtable();
            attrs.put("displayDataType", JdbcTypeMapper.toTypeName(type));
            ColumnSizing sizes = new TypeInfoProvider().getSizing(JdbcTypeMapper.toJdbcType(type), null, null, null);
            this.columns[i] = new ColumnDescriptor(i, null, null, null, null, c.columnName, c.columnName,
                    JdbcTypeMapper.toJdbcType(type), sizes.length, sizes.precision, sizes.scale,
                    false, true, false, true, false, false, false, c.comment, null, attrs);
        }
    }

    @Override
    public ColumnDescriptor[] getColumns() {
        return this.columns;
    }

    @Override
    public int getUpdateCount() {
        return -1;
    }

    public int indexOf(String name) {
        for (int i = 0; i < this.columns.length; i++) {
            if (this.columns[i].getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the rows of a fetched page and gives how many there are.
     */
    protected abstract int loadPage(TRowSet rows);

    /**
     * The raw value of a column in the current row of the page: Boolean, Byte, Short, Integer,
     * Long, Double, String or ByteBuffer, or null.
     */
    protected abstract Object getRaw(int row, int column);

    @Override
    public boolean next() throws Exception {
        // After close, next returns false without fetching.
        if (this.closed) {
            return false;
        }
        // Rows left in the current page are served without a fetch.
        if (++this.row < this.rowsInPage) {
            return true;
        }
        while (this.hasMoreRows) {
            FetchResultsResp resp;
            // Calls on the session's client are made under the session lock, so fetches and closes
            // on one session do not interleave.
            synchronized (this.session.getLock()) {
                resp = this.session.client.fetchResults(new FetchResultsReq(this.handle, 0, this.pageSize));
            }
            if (resp.status().statusCode() != ExecStatus.SUCCESS_STATUS
                    && resp.status().statusCode() != ExecStatus.SUCCESS_WITH_INFO_STATUS) {
                throw new DriverException("ImpalaDataContext", resp.status().errorMessage());
            }
            this.rowsInPage = resp.results() == null ? 0 : loadPage(resp.results());
            // An empty page ends fetching even if the server reports more rows, so the loop cannot
            // spin on empty pages.
            this.hasMoreRows = resp.hasMoreRows() != null && resp.hasMoreRows() && this.rowsInPage > 0;
            this.row = 0;
            if (this.rowsInPage > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object getObject(int index) throws Exception {
        Object raw = getRaw(this.row, index);
        // Converted to the column's own JDBC type.
        return convert(raw, this.columns[index].getType());
    }

    @Override
    public Object getValue(int index, int sqlType) throws Exception {
        // Converts twice: first to the column's type, then to the requested type.
        return convert(getObject(index), sqlType);
    }

    /**
     * Turns a value into the Java class of a JDBC type.
     */
    static Object convert(Object raw, int sqlType) {
        if (raw == null) {
            return null;
        }
        if (raw instanceof ByteBuffer) {
            // duplicate keeps the stored buffer's position unchanged while its bytes are copied.
            ByteBuffer b = ((ByteBuffer)raw).duplicate();
            byte[] bytes = new byte[b.remaining()];
            b.get(bytes);
            raw = bytes;
        }
        // new String(byte[]) uses the platform default charset.
        String text = raw instanceof byte[] ? new String((byte[])raw) : raw.toString();
        switch (sqlType) {
        case Types.VARCHAR: case Types.CHAR: case Types.LONGVARCHAR:
            return text;
        case Types.BOOLEAN: case Types.BIT:
            // Text counts as true only for 1 or true in any case; anything else, yes included, is
            // false.
            return raw instanceof Boolean ? raw : Boolean.valueOf(text.equals("1") || text.equalsIgnoreCase("true"));
        case Types.TINYINT:
            // Text that does not parse throws NumberFormatException. Numbers narrow without a
            // range check, so 300 as TINYINT gives 44.
            return raw instanceof Number ? ((Number)raw).byteValue() : Byte.valueOf(text);
        case Types.SMALLINT:
            return raw instanceof Number ? ((Number)raw).shortValue() : Short.valueOf(text);
        case Types.INTEGER:
            return raw instanceof Number ? ((Number)raw).intValue() : Integer.valueOf(text);
        case Types.BIGINT:
            return raw instanceof Number ? ((Number)raw).longValue() : Long.valueOf(text);
        case Types.FLOAT: case Types.DOUBLE: case Types.REAL:
            return raw instanceof Number ? ((Number)raw).doubleValue() : Double.valueOf(text);
        case Types.DECIMAL: case Types.NUMERIC:
            // Always parses the text, so a Double goes through its toString.
            return new BigDecimal(text);
        case Types.TIMESTAMP:
            // A ten-character date such as yyyy-mm-dd gets 00:00:00 appended.
            return java.sql.Timestamp.valueOf(text.length() == 10 ? text + " 00:00:00" : text);
        case Types.DATE:
            // Longer text keeps its first ten characters, the date part of a timestamp.
            return java.sql.Date.valueOf(text.length() > 10 ? text.substring(0, 10) : text);
        case Types.BINARY: case Types.VARBINARY:
            return raw instanceof byte[] ? raw : text.getBytes();
        default:
            return raw instanceof byte[] ? raw : text;
        }
    }

    @Override
    public void close() throws Exception {
        if (!this.closed) {
            // closed is set before the call, so a second close does nothing even if the first one
            // threw.
            this.closed = true;
            synchronized (this.session.getLock()) {
                this.session.client.closeOperation(new CloseOperationReq(this.handle));
            }
        }
    }
}
