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
    private TableRef from;
    private SqlExpression where;
    private TableRef table;
    private boolean selectParts;

    public void setStatement(QueryStatement statement) {
        this.statement = statement;
    }

    public void setColumns(ExprList columns) {
        this.columns = columns;
        this.selectParts = true;
    }

    public void setFrom(TableRef from) {
        this.from = from;
        this.selectParts = true;
    }

    public void setWhere(SqlExpression where) {
        this.where = where;
        this.selectParts = true;
    }

    public void setTable(TableRef table) {
        this.table = table;
    }

    /**
     * The items as a comma-separated list; a column that an INSERT gives a value prints as that
     * value.
     */
    public String formatList(ExprList items) {
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            SqlExpression item = (SqlExpression)o;
            if (item instanceof SlotRefExpr && ((SlotRefExpr)item).getAssignedValue() != null) {
                item = ((SlotRefExpr)item).getAssignedValue();
            }
            sb.append(item.toExpression());
        }
        return sb.toString();
    }

    public String build() throws DriverException {
        if (this.table != null && this.statement instanceof InsertCommand) {
            ((InsertCommand)this.statement).setTable(this.table);
        } else if (this.table != null && this.statement instanceof QueryDefinition) {
            ((QueryDefinition)this.statement).setFrom(this.table);
        }
        if (this.limit != null && this.statement instanceof QueryDefinition) {
            ((QueryDefinition)this.statement).getPlainSelect().setLimit(this.limit);
        }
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

    private FormatterOptions options = new FormatterOptions();

    public SqlFormatter() {
    }

    public SqlFormatter(FormatterOptions options) {
        if (options != null) {
            this.options = options.copy();
        }
    }

    public static SqlFormatter forDialect(DialectBase dialect) {
        SqlFormatter formatter = new SqlFormatter();
        formatter.setDialect(dialect);
        return formatter;
    }

    public FormatterOptions getOptions() {
        return this.options;
    }

    public void setDialect(DialectBase dialect) {
        this.options.setDialect(dialect);
    }

    /**
     * The quoting of names the formatter writes itself; a parsed name prints as written.
     */
    public void setQuoteInfo(QuoteInfo quoteInfo) {
        this.options.setQuoteInfo(quoteInfo);
    }

    /**
     * A formatter with the same options.
     */
    public SqlFormatter copy() {
        return new SqlFormatter(this.options);
    }

    /**
     * The SQL text of a node; null for none.
     */
    public String format(SqlExpression node) {
        return node == null ? null : node.toString();
    }

    public String format(QueryStatement statement) {
        return statement.toSql();
    }

    /**
     * The items of a select list with their aliases, comma-separated.
     */
    public String formatSelectList(ExprList<ColumnItem> items) {
        StringBuilder sb = new StringBuilder();
        for (ColumnItem c : items) {
            sb.append(sb.length() > 0 ? ", " : "")
                    .append(SelectItem.from(c.toExpression(), c.getAlias() == null ? null : new Alias(c.getAlias())));
        }
        return sb.toString();
    }

    private net.sf.jsqlparser.statement.select.Limit limit;

    /**
     * The engine functions the statement may call; they print as they are named, so nothing is
     * kept.
     */
    public void setFunctions(FunctionCallList functions) {
    }

    /**
     * The rows a SELECT gives: at most count, after offset; no offset when it is null.
     */
    public void setLimit(SqlExpression count, SqlExpression offset) {
        this.limit = new net.sf.jsqlparser.statement.select.Limit().withRowCount(count.toExpression())
                .withOffset(offset == null ? null : offset.toExpression());
    }
}
