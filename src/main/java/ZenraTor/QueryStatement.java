package ZenraTor;

import net.sf.jsqlparser.statement.Statement;

/**
 * A parsed statement, printed back as SQL text.
 */
public class QueryStatement {
    protected final Statement statement;

    public QueryStatement(Statement statement) {
        this.statement = statement;
    }

    /**
     * The table the statement writes to; null for statements that write none.
     */
    public LimitKey getTable() {
        return null;
    }

    public ExprList<ColumnItem> getColumns() {
        return new ExprList<ColumnItem>();
    }

    public String toSql() {
        return this.statement.toString();
    }
}
