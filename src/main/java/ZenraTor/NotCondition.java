package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.NotExpression;
import net.sf.jsqlparser.expression.Parenthesis;

/**
 * A condition negated by NOT.
 */
public class NotCondition extends Predicate {
    private final SqlExpression operand;

    public NotCondition(SqlExpression operand) {
        this.operand = operand;
    }

    /**
     * The node of a parsed NOT; it prints as parsed.
     */
    NotCondition(NotExpression parsed) {
        super(parsed);
        this.operand = Condition.of(parsed.getExpression());
    }

    public SqlExpression getOperand() {
        return this.operand;
    }

    @Override
    public Expression toExpression() {
        // A parsed node keeps the form it was parsed with.
        if (super.toExpression() != null) {
            return super.toExpression();
        }
        Expression e = this.operand.toExpression();
        // A binary operand is parenthesized so that NOT applies to all of it, as in NOT (a AND b).
        return new NotExpression(this.operand instanceof BinaryCondition ? new Parenthesis(e) : e);
    }
}
