package ZenraTor;

import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.TableFunction;
import net.sf.jsqlparser.schema.Table;

/**
 * A table reference: a table name with its schema and alias, or another FROM item such as a
 * subquery.
 */
public class LimitKey {
    private final FromItem item;

    public LimitKey(FromItem item) {
        this.item = item;
    }

    public String getCatalog() {
        return this.item instanceof Table && ((Table)this.item).getDatabase() != null
                ? unquote(((Table)this.item).getDatabase().getDatabaseName()) : null;
    }

    public String getSchema() {
        return this.item instanceof Table ? unquote(((Table)this.item).getSchemaName()) : null;
    }

    /**
     * The table's name, or a table function's name.
     */
    public String getName() {
        if (isTableFunction()) {
            return ((TableFunction)this.item).getFunction().getName();
        }
        return this.item instanceof Table ? unquote(((Table)this.item).getName()) : null;
    }

    public boolean isTableFunction() {
        return this.item instanceof TableFunction;
    }

    /**
     * A name without the backticks or double quotes around it.
     */
    static String unquote(String name) {
        if (name != null && name.length() > 1 && (name.charAt(0) == '`' || name.charAt(0) == '"')
                && name.charAt(name.length() - 1) == name.charAt(0)) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    Table toTable() {
        return (Table)this.item;
    }

    FromItem toFromItem() {
        return this.item;
    }

    @Override
    public String toString() {
        return this.item.toString();
    }
}
