package ZenraTor;

import net.sf.jsqlparser.expression.Expression;

/**
 * An item of a select list, or a named expression: a column reference, a function call, or any
 * other expression under an optional alias.
 */
public class ColumnItem extends Condition {
    private String alias;

    /**
     * For subclasses that supply their expression themselves; the alias starts null.
     */
    protected ColumnItem() {
    }

    public ColumnItem(Expression expression, String alias) {
        super(expression);
        this.alias = alias;
    }

    public String getName() {
        // Without an alias the name is the expression's printed text, so an unaliased call is
        // named by that text.
        return this.alias != null ? this.alias : toExpression().toString();
    }

    /**
     * Options of the item; none are defined.
     */
    public Object getOptions() {
        return null;
    }

    public String getAlias() {
        return this.alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The table a column reference is qualified with; null for other items.
     */
    public TableRef getTable() {
        // getTableKey and hasQualifier both read this, so an override changes what both return.
        return null;
    }

    /**
     * The name the statement gives the item's table, as SessionContext.getTableMetadata keys it.
     */
    public String getTableKey() {
        return getTable() == null ? null : getTable().getName();
    }

    /**
     * Whether the item names its qualifier, such as a column's table.
     */
    public boolean hasQualifier() {
        return getTable() != null;
    }

    /**
     * The expression the item names; a column or a call is its own expression.
     */
    public SqlExpression getExpression() {
        return this;
    }
}
