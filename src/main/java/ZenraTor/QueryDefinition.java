package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.AllTableColumns;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.SelectItem;

/**
 * A SELECT: its select list, FROM item and WHERE condition. Joins, grouping and ordering stay
 * as parsed.
 */
public class QueryDefinition extends QueryStatement {
    private final ExprList<ColumnItem> columns = new ExprList<ColumnItem>();

    public QueryDefinition(PlainSelect select) {
        super(select);
        for (SelectItem<?> item : select.getSelectItems()) {
            Expression e = item.getExpression();
            String alias = item.getAlias() == null ? null : item.getAlias().getName();
            Limit node = e instanceof AllColumns && !(e instanceof AllTableColumns)
                    ? new Identifier("*") : Condition.of(e);
            ColumnItem column = node instanceof ColumnItem ? (ColumnItem)node : new ColumnItem(e, null);
            column.setAlias(alias);
            this.columns.add(column);
        }
    }

    PlainSelect getPlainSelect() {
        return (PlainSelect)this.statement;
    }

    public ExprList<ColumnItem> getColumns() {
        return this.columns;
    }

    public LimitKey getFrom() {
        return getPlainSelect().getFromItem() == null ? null : new LimitKey(getPlainSelect().getFromItem());
    }

    public Limit getWhere() {
        return Condition.of(getPlainSelect().getWhere());
    }
}
