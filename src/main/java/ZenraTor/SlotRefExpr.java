package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.schema.Column;

/**
 * A reference to a column, qualified by its table or not.
 */
public class SlotRefExpr extends ColumnItem {
    private final TableRef table;
    private final String columnName;
    private SqlExpression value;

    public SlotRefExpr(String columnName) {
        this(null, columnName);
    }

    public SlotRefExpr(TableRef table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    /**
     * A column with the value an INSERT gives it.
     */
    public SlotRefExpr(String columnName, SqlExpression value) {
        this(null, columnName);
        this.value = value;
    }

    public SlotRefExpr(TableRef table, String columnName, String alias, SqlExpression value, Object options) {
        this(table, columnName);
        setAlias(alias);
        this.value = value;
    }

    /**
     * The value of the value an INSERT gives the column; else the column's text.
     */
    @Override
    public LiteralValue getValue() {
        return this.value != null ? this.value.getValue() : super.getValue();
    }

    /**
     * The value an INSERT gives the column, or null.
     */
    public SqlExpression getAssignedValue() {
        return this.value;
    }

    public String getColumnName() {
        return TableRef.unquote(this.columnName);
    }

    @Override
    public String getName() {
        return getColumnName();
    }

    @Override
    public TableRef getTable() {
        return this.table;
    }

    @Override
    public Expression toExpression() {
        return new Column(this.table == null ? null : this.table.toTable(), this.columnName);
    }

    /**
     * The name the column's table goes by in the statement: its alias, else its name.
     */
    public String getTableAlias() {
        return this.table == null ? null : this.table.getAlias();
    }
}
