package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.Select;

/**
 * A query used as a value, printed in parentheses.
 */
public class SubqueryExpression extends SqlExpression {
    private final QueryStatement query;

    public SubqueryExpression(QueryStatement query) {
        this.query = query;
    }

    public QueryStatement getQuery() {
        return this.query;
    }

    @Override
    public Expression toExpression() {
        // The query's statement must be a Select, or the cast throws ClassCastException. Each call
        // builds a new ParenthesedSelect.
        return new ParenthesedSelect().withSelect((Select)this.query.statement);
    }
}
