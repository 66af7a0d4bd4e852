package ZenraTor;

/**
 * Tests on nodes of the SQL tree.
 */
public class ExpressionUtil {

    /**
     * Whether the node is a named parameter such as @p.
     */
    public static boolean isParameter(SqlExpression node) {
        // A literal without a parameter name is a plain value, not a parameter.
        return node instanceof Literal && ((Literal)node).getParameterName() != null;
    }
}
