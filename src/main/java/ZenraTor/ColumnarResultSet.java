package ZenraTor;

/**
 * The rows of an operation from a server that answers with columns (protocol V6 and later).
 */
public class ColumnarResultSet extends ThriftResultSet {
    private TTypedColumn[] page = new TTypedColumn[0];

    public ColumnarResultSet(CommandInfo command, TableSchema schema, TOperationHandle handle,
            ClientSession session, int pageSize, int queueSize, Object options, SessionContext context) {
        super(command, schema, handle, session, pageSize, queueSize, options, context);
    }

    @Override
    protected int loadPage(TRowSet rows) {
        // A page without columns counts as zero rows.
        if (rows.columns == null || rows.columns.isEmpty()) {
            return 0;
        }
        this.page = new TTypedColumn[rows.columns.size()];
        for (int i = 0; i < this.page.length; i++) {
            this.page[i] = rows.columns.get(i).getValues();
        }
        // The row count comes from the first column; every column is read at the same row indices,
        // so all must be equally long.
        return this.page[0].values.size();
    }

    @Override
    protected Object getRaw(int row, int column) {
        TTypedColumn c = this.page[column];
        // The null flag is checked first, so a row marked null yields null whatever value is
        // stored.
        return c.isNull(row) ? null : c.values.get(row);
    }
}
