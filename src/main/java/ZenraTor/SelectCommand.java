package ZenraTor;

/**
 * The parts of a SELECT that a SqlRewriter rewrites: its select list, FROM table and WHERE.
 */
public class SelectCommand {
    /**
     * All three parts are final and there are no setters, so a change needs a new command.
     */
    private final ExprList<ColumnItem> columns;
    private final TableRef from;
    private final Condition where;

    public SelectCommand(ExprList<ColumnItem> columns, TableRef from, Condition where) {
        this.columns = columns;
        this.from = from;
        this.where = where;
    }

    public ExprList<ColumnItem> getColumns() {
        return this.columns;
    }

    public TableRef getFrom() {
        return this.from;
    }

    public Condition getWhere() {
        return this.where;
    }
}
