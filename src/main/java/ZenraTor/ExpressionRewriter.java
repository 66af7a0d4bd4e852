package ZenraTor;

/**
 * Replaces a matching item of the SQL tree, such as a function call, with another node.
 */
public interface ExpressionRewriter {

    public boolean matches(ColumnItem item);

    /**
     * Returns the node that takes the item's place in the tree.
     */
    public SqlExpression rewrite(ColumnItem item) throws Exception;
}
