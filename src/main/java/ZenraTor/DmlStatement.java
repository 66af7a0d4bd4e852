package ZenraTor;

/**
 * An INSERT or UPSERT that a provider runs on one table. Whoever runs it sets the provider, the
 * target table and, for ... SELECT, the query the rows come from; initialize and validate come
 * first, then useBulkUpsert chooses between the provider's bulk path and the plain one, where the
 * subclass builds the column, SET and VALUES lists.
 */
abstract class DmlStatement {
    protected DataProvider provider;
    protected TargetTable table;
    protected QueryMetadata select;
    protected ExprList<ColumnItem> selectSchema;

    /**
     * Whether validate checks that the provider allows the operation.
     */
    protected boolean validateOperation = true;

    protected abstract void initialize() throws Exception;

    protected void validate() throws Exception {
    }

    /**
     * This is called after validate. When it returns true, the rows go through the provider's bulk
     * path instead of the build* lists.
     */
    protected abstract boolean useBulkUpsert();

    protected abstract String buildColumnList(ExprList<ColumnItem> list) throws Exception;

    protected abstract String buildUpdateList(ExprList<ColumnItem> list) throws Exception;

    protected abstract String buildValueList(ExprList<ColumnItem> list, ColumnDescriptor[] columnDescriptorArr) throws Exception;

    protected abstract int insertFromQuery(DataProvider provider, QueryMetadata select) throws Exception;

    protected abstract boolean hasSourceTable();

    /**
     * This is only meaningful when hasSourceTable returns true.
     */
    protected abstract TableRef getSourceTable();

    /**
     * The target table is the one the statement was given; nothing more is set up.
     */
    protected void initializeTarget() throws Exception {
    }

    protected boolean hasSelect() {
        // An insert of plain VALUES leaves select null.
        return this.select != null;
    }

    /**
     * The columns of the query the rows come from.
     */
    protected ExprList<ColumnItem> createSelectSchema() {
        // select must be set, so call this only when hasSelect is true or it throws
        // NullPointerException.
        return this.select.getColumns();
    }
}
