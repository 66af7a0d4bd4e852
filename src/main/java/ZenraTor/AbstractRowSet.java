package ZenraTor;

import java.sql.Types;

/**
 * A reader with a converter for each column. By default it reads the rows of the client reader it
 * wraps; a subclass that holds its own rows overrides the cursor. It also carries the update count
 * of a statement that gives no rows.
 */
public abstract class AbstractRowSet implements ResultSetReader {
    protected final QueryContext context;
    protected final ResultSetReader client;
    protected ColumnDescriptor[] columns;
    protected ColumnConverter[] converters;
    protected boolean closed;
    /**
     * Short conversion messages, without the value and its cause; no caller asks for them.
     */
    protected boolean brief;
    protected Logger logger;
    /**
     * -1 means no update count has been set.
     */
    private int updateCount = -1;

    protected AbstractRowSet(QueryContext context, ResultSetReader client) {
        this.context = context;
        this.client = client;
        // The logger comes from the select list, so the context must have one at construction.
        this.logger = context.getSelectList().getLogger();
    }

    /**
     * Makes the column converters: DateTimeConverter's for DATE, TIME and TIMESTAMP columns.
     */
    protected void initialize() throws Exception {
        // columns must be set before this runs; converters are indexed like the columns.
        this.converters = new ColumnConverter[this.columns.length];
        for (int i = 0; i < this.columns.length; i++) {
            switch (this.columns[i].getType()) {
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                this.converters[i] = DateTimeConverter.create(this.context, this.columns[i]);
                break;
            default:
                this.converters[i] = new ColumnConverter();
                // Other columns get a plain converter given both the context's format settings and
                // its local ones.
                this.converters[i].init(this.columns[i], ColumnConverter.formatSettings(this.context),
                        ColumnConverter.localFormatSettings(this.context));
            }
        }
    }

    /**
     * A conversion to a date type that fails gives null instead of an error when the provider
     * replaces invalid dates with null.
     */
    protected boolean ignoreConversionError(int targetJdbcType) {
        // Only DATE, TIME and TIMESTAMP targets qualify, and the setting defaults to false.
        return (targetJdbcType == Types.DATE || targetJdbcType == Types.TIME || targetJdbcType == Types.TIMESTAMP)
                && this.context.getBooleanValue(ConfigKey.ReplicationReplaceInvalidDatesWithNull, false);
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    @Override
    public int getUpdateCount() {
        return this.updateCount;
    }

    @Override
    public ColumnDescriptor[] getColumns() throws Exception {
        return this.columns;
    }

    @Override
    public boolean next() throws Exception {
        // Each cursor call goes to the client reader, so a subclass holding its own rows must
        // override these together.
        return this.client.next();
    }

    @Override
    public Object getObject(int index) throws Exception {
        return this.client.getObject(index);
    }

    @Override
    public Object getValue(int index, int sqlType) throws Exception {
        return this.client.getValue(index, sqlType);
    }

    @Override
    public int getRowCount() throws Exception {
        return this.client.getRowCount();
    }

    @Override
    public int getRowIndex() {
        return this.client.getRowIndex();
    }

    /**
     * The client reader goes forward only: it cannot go back, holds no rows already read and has
     * no row limit.
     */
    public boolean previous() throws Exception {
        return false;
    }

    public boolean isInRange(int rowIndex) throws Exception {
        return false;
    }

    public int getMaxRows() throws Exception {
        return -1;
    }

    /**
     * The direction is ignored.
     */
    public void setFetchDirection(FetchDirection fd) {
    }

    @Override
    public void close() throws Exception {
        // The flag is set before the client closes, so it stays set even if that close throws. A
        // null client is allowed.
        this.closed = true;
        if (this.client != null) {
            this.client.close();
        }
    }
}
