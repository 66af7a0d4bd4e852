package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.schema.Column;

/**
 * A reference to a column, qualified by its table or not.
 */
public class SlotRefExpr extends ColumnItem {
    private final LimitKey table;
    private final String columnName;

    public SlotRefExpr(String columnName) {
        this(null, columnName);
    }

    public SlotRefExpr(LimitKey table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public String getColumnName() {
        return LimitKey.unquote(this.columnName);
    }

    @Override
    public String getName() {
        return getAlias() != null ? getAlias() : getColumnName();
    }

    @Override
    public LimitKey getTable() {
        return this.table;
    }

    @Override
    public Expression toExpression() {
        return new Column(this.table == null ? null : this.table.toTable(), this.columnName);
    }
}
