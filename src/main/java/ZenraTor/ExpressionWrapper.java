package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Parenthesis;

/**
 * An expression in parentheses.
 */
public class ExpressionWrapper extends Condition {
    private final SqlExpression inner;

    public ExpressionWrapper(SqlExpression inner) {
        this.inner = inner;
    }

    @Override
    public Expression toExpression() {
        // Converts the inner node again on every call, inside a new Parenthesis.
        return new Parenthesis(this.inner.toExpression());
    }
}
