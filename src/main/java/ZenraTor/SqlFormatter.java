package ZenraTor;

import java.util.ArrayList;
import java.util.List;
import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.SelectItem;

/**
 * Prints a statement of the SQL tree back to SQL text. For a SELECT the select list, FROM item
 * and WHERE condition are the ones set here.
 */
public class SqlFormatter {
    private QueryStatement statement;
    private ExprList columns;
    private LimitKey from;
    private Limit where;
    private boolean selectParts;

    public void setStatement(QueryStatement statement) {
        this.statement = statement;
    }

    public void setColumns(ExprList columns) {
        this.columns = columns;
        this.selectParts = true;
    }

    public void setFrom(LimitKey from) {
        this.from = from;
        this.selectParts = true;
    }

    public void setWhere(Limit where) {
        this.where = where;
        this.selectParts = true;
    }

    public String build() throws DriverException {
        if (this.selectParts && this.statement instanceof QueryDefinition) {
            PlainSelect select = ((QueryDefinition)this.statement).getPlainSelect();
            if (this.columns != null) {
                List<SelectItem<?>> items = new ArrayList<SelectItem<?>>();
                for (Object o : this.columns) {
                    ColumnItem c = (ColumnItem)o;
                    items.add(SelectItem.from(c.toExpression(), c.getAlias() == null ? null : new Alias(c.getAlias())));
                }
                select.setSelectItems(items);
            }
            select.setFromItem(this.from == null ? null : this.from.toFromItem());
            select.setWhere(this.where == null ? null : this.where.toExpression());
        }
        return this.statement.toSql();
    }
}
