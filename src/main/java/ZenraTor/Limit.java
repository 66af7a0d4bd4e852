package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * A node of the SQL tree: any expression. Nodes made by the parser keep the expression they
 * stand for; toExpression gives it back for printing.
 */
public abstract class Limit {

    public abstract Expression toExpression();

    /**
     * The value of a literal; any other node gives its SQL text as a value of unknown type.
     */
    public LiteralValue getValue() {
        return new LiteralValue(DataType.UNKNOWN, toExpression().toString());
    }

    @Override
    public String toString() {
        return toExpression().toString();
    }
}
