package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * A select item that is a query in parentheses.
 */
public class SubqueryColumn extends ColumnItem {
    private final SubqueryExpression subquery;

    public SubqueryColumn(String alias, SubqueryExpression subquery) {
        // getExpression and toExpression both go to this one subquery.
        this.subquery = subquery;
        setAlias(alias);
    }

    @Override
    public SqlExpression getExpression() {
        return this.subquery;
    }

    @Override
    public Expression toExpression() {
        return this.subquery.toExpression();
    }
}
