package ZenraTor;

import java.util.Vector;

/**
 * Builds the reader of a statement that the provider answers itself: an update count, or rows
 * already in memory. The reader is a RowVectorResultSet, opened on the session's provider as its
 * query context.
 */
public class RequestBuilder {
    private final QueryContext context;
    private ColumnDescriptor[] columns = new ColumnDescriptor[0];
    /**
     * Empty by default, so build() without setData gives no columns and no rows.
     */
    private Vector<Vector> rows = new Vector<Vector>();
    /**
     * -1 means the reader gives rows rather than a count.
     */
    private int updateCount = -1;

    /**
     * The rows need nothing of the options.
     */
    public RequestBuilder(SessionContext context, Object options) {
        // The session's provider must be a QueryContext, or this cast throws.
        this.context = (QueryContext)context.getProvider();
    }

    public RequestBuilder setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
        return this;
    }

    public RequestBuilder setData(ColumnDescriptor[] columns, Vector<Vector> rows) {
        this.columns = columns;
        this.rows = rows;
        return this;
    }

    public ResultSetReader build() throws Exception {
        RowVectorResultSet result = new RowVectorResultSet(this.context, this.columns, this.rows);
        result.setUpdateCount(this.updateCount);
        // Opened before it is returned, so the caller can read from it at once.
        result.open();
        return result;
    }
}
