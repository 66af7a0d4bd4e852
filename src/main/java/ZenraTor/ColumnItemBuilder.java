package ZenraTor;

/**
 * Makes a select item from a column, its table and an alias.
 */
public class ColumnItemBuilder {
    private ColumnItem column;
    private TableRef table;
    private String alias;

    public ColumnItemBuilder withColumn(ColumnItem column) {
        this.column = column;
        return this;
    }

    public ColumnItemBuilder withTable(TableRef table) {
        this.table = table;
        return this;
    }

    public ColumnItemBuilder withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    /**
     * A column reference is qualified with the table (none when it is null); any other item keeps
     * its own columns.
     */
    public ColumnItem build() {
        if (this.column instanceof SlotRefExpr) {
            // A new reference is built rather than a copy, so the column's own table and alias are
            // replaced; a null alias clears it.
            return new SlotRefExpr(this.table, ((SlotRefExpr)this.column).getColumnName(), this.alias, null, null);
        }
        // Other items are cloned so the source item's alias is left as it was; column must not be
        // null here.
        ColumnItem item = (ColumnItem)this.column.clone();
        item.setAlias(this.alias);
        return item;
    }
}
