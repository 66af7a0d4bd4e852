package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.operators.arithmetic.Multiplication;

/**
 * Two operands joined by an arithmetic operator.
 */
public class BinaryExpression extends Condition {
    private final Operator operator;
    private final SqlExpression left;
    private final SqlExpression right;

    public BinaryExpression(Operator operator, SqlExpression left, SqlExpression right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    /**
     * Each call builds a new jsqlparser node from the operands' current expressions; nothing is
     * cached.
     */
    @Override
    public Expression toExpression() {
        // MULTIPLY is the only operator.
        return new Multiplication().withLeftExpression(this.left.toExpression())
                .withRightExpression(this.right.toExpression());
    }
}
