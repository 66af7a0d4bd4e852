package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;

/**
 * A list of values in parentheses, such as the list of an IN.
 */
public class ValueList extends Limit {
    private final Limit[] values;

    public ValueList(Limit[] values) {
        this.values = values;
    }

    public Limit[] getValues() {
        return this.values;
    }

    @Override
    public Expression toExpression() {
        ParenthesedExpressionList<Expression> list = new ParenthesedExpressionList<Expression>();
        for (Limit value : this.values) {
            list.add(value.toExpression());
        }
        return list;
    }
}
