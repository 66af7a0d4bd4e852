package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * A select item that is an expression other than a column, a call or a literal, such as a + b.
 */
public class ValueItem extends ColumnItem {
    private final Condition expression;

    public ValueItem(String alias, Condition expression) {
        this.expression = expression;
        setAlias(alias);
    }

    /**
     * Returns the condition itself, typed as SqlExpression.
     */
    @Override
    public SqlExpression getExpression() {
        return this.expression;
    }

    @Override
    public Expression toExpression() {
        return this.expression.toExpression();
    }
}
