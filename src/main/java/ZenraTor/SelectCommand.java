package ZenraTor;

/**
 * The parts of a SELECT that a SqlRewriter rewrites: its select list, FROM table and WHERE.
 */
public class SelectCommand {
    private final ExprList<ColumnItem> columns;
    private final LimitKey from;
    private final Condition where;

    public SelectCommand(ExprList<ColumnItem> columns, LimitKey from, Condition where) {
        this.columns = columns;
        this.from = from;
        this.where = where;
    }

    public ExprList<ColumnItem> getColumns() {
        return this.columns;
    }

    public LimitKey getFrom() {
        return this.from;
    }

    public Condition getWhere() {
        return this.where;
    }
}
