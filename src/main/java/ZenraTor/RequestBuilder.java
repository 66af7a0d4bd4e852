package ZenraTor;

import java.util.Vector;

/**
 * Builds the reader of a statement that the provider answers itself: an update count, or rows
 * already in memory.
 */
public class RequestBuilder {
    private ColumnDescriptor[] columns = new ColumnDescriptor[0];
    private Vector<Vector> rows = new Vector<Vector>();
    private int updateCount = -1;

    /**
     * The rows need nothing of the context or the options.
     */
    public RequestBuilder(SessionContext context, Object options) {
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

    public ClientInfo build() {
        ColumnDescriptor[] columns = this.columns;
        Vector<Vector> rows = this.rows;
        int updateCount = this.updateCount;
        return new ClientInfo() {
            private int row = -1;

            @Override
            public ColumnDescriptor[] getColumns() {
                return columns;
            }

            @Override
            public boolean next() {
                return ++this.row < rows.size();
            }

            @Override
            public Object getObject(int index) {
                return rows.get(this.row).get(index);
            }

            @Override
            public Object getValue(int index, int sqlType) throws Exception {
                return ThriftResultSet.convert(getObject(index), sqlType);
            }

            @Override
            public int getUpdateCount() {
                return updateCount;
            }

            @Override
            public void close() {
            }
        };
    }
}
