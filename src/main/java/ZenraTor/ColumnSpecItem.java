package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * A select item that is a literal, or a variable such as @@version.
 */
public class ColumnSpecItem extends ColumnItem {
    private final ColumnSpec spec;

    public ColumnSpecItem(String alias, ColumnSpec spec) {
        this.spec = spec;
        setAlias(alias);
    }

    /**
     * The item of a parsed literal; it prints as parsed.
     */
    ColumnSpecItem(Expression parsed, ColumnSpec spec) {
        super(parsed, null);
        this.spec = spec;
    }

    @Override
    public SqlExpression getExpression() {
        return this.spec;
    }

    @Override
    public Expression toExpression() {
        return super.toExpression() != null ? super.toExpression() : this.spec.toExpression();
    }
}
