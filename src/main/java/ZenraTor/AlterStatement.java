package ZenraTor;

/**
 * An ALTER TABLE statement: the table and the operation on it.
 */
public class AlterStatement implements QueryMetadata {
    private final TableRef table;
    private final ColumnOperation operation;

    public AlterStatement(TableRef table, ColumnOperation operation) {
        this.table = table;
        this.operation = operation;
    }

    public ColumnOperation getOperation() {
        return this.operation;
    }

    /**
     * An ALTER TABLE selects no columns.
     */
    @Override
    public ExprList<ColumnItem> getColumns() {
        // Returns a new empty list on each call, so adding to it does not affect the statement.
        return new ExprList<ColumnItem>();
    }

    @Override
    public TableRef getTable() {
        return this.table;
    }

    @Override
    public Condition getWhere() {
        // There is no WHERE clause, so callers get null.
        return null;
    }
}
