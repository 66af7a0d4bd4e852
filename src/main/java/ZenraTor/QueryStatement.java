package ZenraTor;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;

/**
 * A parsed statement, printed back as SQL text.
 */
public class QueryStatement implements QueryMetadata {
    /**
     * The parser's tree. toSql prints it, so any change made to the tree shows in the text.
     */
    protected final Statement statement;

    public QueryStatement(Statement statement) {
        this.statement = statement;
    }

    /**
     * The table the statement writes to; null for statements that write none.
     */
    public TableRef getTable() {
        // Subclasses that write to a table override this; the visitor below skips a null table.
        return null;
    }

    public ExprList<ColumnItem> getColumns() {
        return new ExprList<ColumnItem>();
    }

    public String toSql() {
        return this.statement.toString();
    }

    public Condition getWhere() {
        return null;
    }

    /**
     * Hands the visitor the statement's table and its WHERE comparisons.
     */
    public void accept(SqlVisitor visitor) throws DriverException {
        // getTable may be overridden, so it is asked again here rather than kept.
        if (getTable() != null) {
            getTable().accept(visitor);
        }
        if (getWhere() != null) {
            getWhere().accept(visitor);
        }
    }

    /**
     * Hands the visitor each query nested in this statement; a statement other than a SELECT has
     * none.
     */
    public void accept(StatementVisitor visitor) throws Exception {
    }

    /**
     * A copy that shares no node with this statement.
     */
    @Override
    public QueryStatement clone() {
        try {
            // The statement is printed and parsed again, so the copy shares no node; toNode may
            // return a subclass for the statement's kind.
            return CommandInfo.toNode(CCJSqlParserUtil.parse(toSql()));
        } catch (JSQLParserException e) {
            // Text this class printed is expected to parse again; if it does not, the parser
            // exception is wrapped unchecked.
            throw new IllegalStateException(e);
        }
    }
}
