package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * A select item that is a literal, or a variable such as @@version.
 */
public class LiteralItem extends ColumnItem {
    private final Literal literal;

    public LiteralItem(String alias, Literal literal) {
        this.literal = literal;
        // A built item has no parsed form and prints from its literal.
        setAlias(alias);
    }

    /**
     * The item of a parsed literal; it prints as parsed.
     */
    LiteralItem(Expression parsed, Literal literal) {
        super(parsed, null);
        this.literal = literal;
    }

    @Override
    public SqlExpression getExpression() {
        return this.literal;
    }

    @Override
    public Expression toExpression() {
        // The parsed form wins when there is one, so a parsed item prints as it was written.
        return super.toExpression() != null ? super.toExpression() : this.literal.toExpression();
    }
}
