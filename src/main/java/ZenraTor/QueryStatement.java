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

    public String toSql() {
        return this.statement.toString();
    }
}
