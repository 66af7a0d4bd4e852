package ZenraTor;

/**
 * Builds and rewrites nodes of the SQL tree: the join of two table references, and a condition
 * rewritten node by node through a ColumnMatcher.
 */
public class TreeRewriter {

    /**
     * Only passes the arguments on in TableRef's constructor order.
     */
    public static TableRef combine(TableRef left, TableRef right, JoinType joinType, boolean natural, boolean outer,
            SqlExpression condition) {
        return new TableRef(left, right, joinType, condition, natural, outer);
    }

    /**
     * The node with each node that the matcher matches replaced by the matcher's rewrite. The
     * sides of comparisons, AND, OR and NOT are rewritten in turn; tree is the node that holds
     * this one, null at the top.
     */
    public static SqlExpression rewrite(SqlExpression node, SqlExpression tree, ColumnMatcher matcher) {
        // A matched node is replaced whole, and its children are not visited.
        if (matcher.matches(node, tree)) {
            return matcher.rewrite(node, tree);
        }
        if (node instanceof ComparisonPredicate) {
            ComparisonPredicate c = (ComparisonPredicate)node;
            SqlExpression left = rewrite(c.getLeft(), node, matcher);
            SqlExpression right = rewrite(c.getRight(), node, matcher);
            // A new node is built only when a side changed, so an untouched tree comes back as the
            // same object.
            return left == c.getLeft() && right == c.getRight() ? node : new ComparisonPredicate(left, c.getOperator(), right);
        } else if (node instanceof BinaryCondition) {
            BinaryCondition b = (BinaryCondition)node;
            SqlExpression left = rewrite(b.getLeft(), node, matcher);
            SqlExpression right = rewrite(b.getRight(), node, matcher);
            return left == b.getLeft() && right == b.getRight() ? node : new BinaryCondition(left, b.getOperator(), right);
        } else if (node instanceof NotCondition) {
            SqlExpression operand = rewrite(((NotCondition)node).getOperand(), node, matcher);
            return operand == ((NotCondition)node).getOperand() ? node : new NotCondition(operand);
        }
        // Any other kind of node is returned unvisited, so matches inside it are not rewritten.
        return node;
    }
}
