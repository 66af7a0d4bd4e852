package ZenraTor;

/**
 * The statement a result's columns come from: its columns, its table and its WHERE condition.
 */
public interface QueryMetadata {

    public ExprList<ColumnItem> getColumns();

    public TableRef getTable();

    /**
     * Null when the statement has no WHERE, as QueryStatement's default returns.
     */
    public Condition getWhere();
}
