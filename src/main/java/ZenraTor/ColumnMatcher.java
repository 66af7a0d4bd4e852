package ZenraTor;

/**
 * Picks nodes of the SQL tree and gives their replacement; tree is the node that holds the one
 * given, null at the top.
 */
public interface ColumnMatcher {

    public boolean matches(SqlExpression expr, SqlExpression tree);

    /**
     * ColumnRewriteVisitor casts expr without checking, so it relies on matches having accepted
     * it.
     */
    public SqlExpression rewrite(SqlExpression expr, SqlExpression tree);
}
