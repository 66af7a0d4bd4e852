package ZenraTor;

import net.sf.jsqlparser.statement.select.Values;

/**
 * A VALUES statement: rows of expressions without a table.
 */
public class ValuesStatement extends QueryStatement {

    public ValuesStatement(Values values) {
        super(values);
    }

    public net.sf.jsqlparser.expression.operators.relational.ExpressionList<?> getExpressions() {
        // Assumes the statement holds the Values given to the constructor.
        return ((Values)this.statement).getExpressions();
    }
}
