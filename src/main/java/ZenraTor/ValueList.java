package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;

/**
 * A list of values in parentheses, such as the list of an IN.
 */
public class ValueList extends SqlExpression {
    private final SqlExpression[] values;

    public ValueList(SqlExpression[] values) {
        this.values = values;
    }

    public SqlExpression[] getValues() {
        return this.values;
    }

    @Override
    public Expression toExpression() {
        // Converted in array order, so the list reads as written, e.g. (1, 2, 3).
        ParenthesedExpressionList<Expression> list = new ParenthesedExpressionList<Expression>();
        for (SqlExpression value : this.values) {
            list.add(value.toExpression());
        }
        return list;
    }
}
