package ZenraTor;

import java.util.ArrayList;
import java.util.List;
import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.ExpressionVisitorAdapter;
import net.sf.jsqlparser.expression.operators.relational.ExistsExpression;
import net.sf.jsqlparser.statement.select.AllColumns;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.ParenthesedSelect;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectItem;

/**
 * A SELECT: its select list, FROM item and WHERE condition. Joins, grouping and ordering stay
 * as parsed.
 */
public class QueryDefinition extends QueryStatement {
    /**
     * Built from the parsed select list; setColumns writes both this list and the parsed items.
     */
    private ExprList<ColumnItem> columns = new ExprList<ColumnItem>();

    public QueryDefinition(PlainSelect select) {
        super(select);
        for (SelectItem<?> item : select.getSelectItems()) {
            Expression e = item.getExpression();
            String alias = item.getAlias() == null ? null : item.getAlias().getName();
            // AllColumns becomes a WildcardColumn and a parenthesized SELECT a SubqueryColumn; any
            // other expression goes through Condition.of.
            SqlExpression node = e instanceof AllColumns ? new WildcardColumn(e.toString())
                    : e instanceof ParenthesedSelect ? new SubqueryColumn(null, new SubqueryExpression(CommandInfo.toNode(((ParenthesedSelect)e).getSelect())))
                    : Condition.of(e);
            // A node that is already a column is kept as it is, and a literal keeps its source
            // expression. Anything else must be a Condition, or the cast throws.
            ColumnItem column = node instanceof ColumnItem ? (ColumnItem)node
                    : node instanceof Literal ? new LiteralItem(e, (Literal)node) : new ValueItem(null, (Condition)node);
            // A select item without an alias leaves the alias null.
            column.setAlias(alias);
            this.columns.add(column);
        }
    }

    PlainSelect getPlainSelect() {
        // Callers need a statement that is a PlainSelect; any other statement makes this cast
        // throw.
        return (PlainSelect)this.statement;
    }

    public ExprList<ColumnItem> getColumns() {
        return this.columns;
    }

    public TableRef getFrom() {
        // Null without a FROM, as in SELECT 1. Each call wraps the parsed item in a new TableRef.
        return getPlainSelect().getFromItem() == null ? null : new TableRef(getPlainSelect().getFromItem());
    }

    public Condition getWhere() {
        // Read from the parsed tree on each call, so a setWhere shows at once.
        return Condition.of(getPlainSelect().getWhere());
    }

    /**
     * When set, this takes the place of the FROM table in getTable; while null, the FROM table is
     * used.
     */
    private TableRef table;

    /**
     * A query other than a plain SELECT, such as a UNION: it has no select list of its own.
     */
    protected QueryDefinition(Select select) {
        // The select list stays empty.
        super(select);
    }

    public void setColumns(ExprList<ColumnItem> columns) {
        // The parsed select items are replaced too, so toSql prints the new columns. A null alias
        // prints none.
        this.columns = columns;
        List<SelectItem<?>> items = new ArrayList<SelectItem<?>>();
        for (ColumnItem c : columns) {
            items.add(SelectItem.from(c.toExpression(), c.getAlias() == null ? null : new Alias(c.getAlias())));
        }
        getPlainSelect().setSelectItems(items);
    }

    public void setFrom(TableRef from) {
        getPlainSelect().setFromItem(from == null ? null : from.toFromItem());
    }

    public void setWhere(Condition where) {
        getPlainSelect().setWhere(where == null ? null : where.toExpression());
    }

    /**
     * Adds a condition that must hold as well (AND).
     */
    public void addCondition(Condition condition) {
        Condition where = getWhere();
        // With no WHERE the condition stands alone. Otherwise the old WHERE is the left operand:
        // a=1 plus b=2 gives a=1 AND b=2.
        setWhere(where == null ? condition : new BinaryCondition(where, LogicalOperator.And, condition));
    }

    /**
     * The main table: the FROM table, unless another was set.
     */
    @Override
    public TableRef getTable() {
        return this.table != null ? this.table : getFrom();
    }

    public void setTable(TableRef table) {
        this.table = table;
    }

    /**
     * The JOINs of the FROM clause; tables listed with commas are none.
     */
    public ExpressionList<JoinClause> getJoins() {
        ExpressionList<JoinClause> joins = new ExpressionList<JoinClause>();
        // current is the table the next JOIN attaches to. A comma starts a new entry, and each
        // JOIN's table is the left side of the next JOIN.
        TableRef current = getFrom();
        for (Join join : joinList()) {
            if (join.isSimple()) {
                current = new TableRef(join.getRightItem());
            } else {
                joins.add(new JoinClause(current, join));
                // The next JOIN chains onto this join's table.
                current = joins.get(joins.size() - 1).getTable();
            }
        }
        return joins;
    }

    /**
     * The entries of the FROM clause that commas separate; an entry with JOINs is one join.
     */
    public ExpressionList<TableRef> getTables() {
        ExpressionList<TableRef> tables = new ExpressionList<TableRef>();
        TableRef current = getFrom();
        for (Join join : joinList()) {
            if (join.isSimple()) {
                // A comma closes the entry built so far.
                tables.add(current);
                current = new TableRef(join.getRightItem());
            } else {
                // A JOIN folds into the current entry, so FROM a JOIN b, c gives two tables.
                current = new JoinClause(current, join).getTable();
            }
        }
        // Without a FROM, current stays null and the list is empty.
        if (current != null) {
            tables.add(current);
        }
        return tables;
    }

    public void setTables(ExpressionList<TableRef> tables) {
        List<Join> joins = new ArrayList<Join>();
        PlainSelect select = getPlainSelect();
        // Cleared first, so the first table becomes the FROM item and each later one a comma join.
        select.setFromItem(null);
        for (TableRef t : tables) {
            if (select.getFromItem() == null) {
                // Only the first table is flattened with the join list. Later tables go in whole
                // as comma entries.
                select.setFromItem(t.flatten(joins));
            } else {
                Join join = new Join();
                join.setSimple(true);
                join.setRightItem(t.toFromItem());
                joins.add(join);
            }
        }
        // No joins are stored as null; joinList reads null as none.
        select.setJoins(joins.isEmpty() ? null : joins);
    }

    private List<Join> joinList() {
        // The parser leaves null when there are no joins, and an empty list takes its place here.
        return getPlainSelect().getJoins() == null ? new ArrayList<Join>() : getPlainSelect().getJoins();
    }

    /**
     * Hands the visitor each FROM entry and the WHERE comparisons.
     */
    @Override
    public void accept(SqlVisitor visitor) throws DriverException {
        // Each comma entry is visited, with its JOINs inside it.
        for (TableRef t : getTables()) {
            t.accept(visitor);
        }
        if (getWhere() != null) {
            getWhere().accept(visitor);
        }
    }

    /**
     * Hands the visitor each query nested directly in this one: in the select list, the FROM
     * clause and the WHERE condition. The SELECT of an EXISTS is marked as one.
     */
    @Override
    public void accept(StatementVisitor visitor) throws Exception {
        List<Select> nested = new ArrayList<Select>();
        List<Select> exists = new ArrayList<Select>();
        ExpressionVisitorAdapter finder = new ExpressionVisitorAdapter() {
            @Override
            public void visit(Select select) {
                // A parenthesized SELECT is unwrapped, so nested holds the inner query.
                nested.add(select instanceof ParenthesedSelect ? ((ParenthesedSelect)select).getSelect() : select);
            }

            @Override
            public void visit(ExistsExpression expression) {
                // The SELECTs found inside this EXISTS are the ones the visit adds after this
                // index.
                int first = nested.size();
                super.visit(expression);
                exists.addAll(nested.subList(first, nested.size()));
            }
        };
        PlainSelect select = getPlainSelect();
        for (SelectItem<?> item : select.getSelectItems()) {
            // Only the select list and WHERE are searched as expressions; FROM subqueries are
            // added directly below.
            item.getExpression().accept(finder);
        }
        List<FromItem> from = new ArrayList<FromItem>();
        // The FROM item may be null, and the instanceof test below skips it.
        from.add(select.getFromItem());
        for (Join join : joinList()) {
            from.add(join.getRightItem());
        }
        for (FromItem item : from) {
            if (item instanceof ParenthesedSelect) {
                nested.add(((ParenthesedSelect)item).getSelect());
            }
        }
        if (select.getWhere() != null) {
            select.getWhere().accept(finder);
        }
        for (Select s : nested) {
            QueryStatement node = CommandInfo.toNode(s);
            // Only a node that is a SelectQuery can carry the EXISTS mark.
            if (node instanceof SelectQuery && exists.contains(s)) {
                ((SelectQuery)node).setExists(true);
            }
            // Each nested query is visited with no packet.
            visitor.visit(node, null);
        }
    }

    /**
     * The row count of LIMIT; -1 without one, 0 when it is not a number.
     */
    public int getLimit() {
        net.sf.jsqlparser.statement.select.Limit limit = getPlainSelect().getLimit();
        // LIMIT 10 gives 10. A LIMIT whose row count is null reads like no LIMIT, giving -1.
        return limit == null || limit.getRowCount() == null ? -1 : Condition.of(limit.getRowCount()).getValue().asInt(0);
    }

    /**
     * The rows OFFSET skips; -1 without it.
     */
    public int getOffset() {
        net.sf.jsqlparser.statement.select.Offset offset = getPlainSelect().getOffset();
        // OFFSET 20 gives 20, and OFFSET 0 gives 0, not -1.
        return offset == null ? -1 : Condition.of(offset.getOffset()).getValue().asInt(0);
    }

    public ExpressionList<OrderByItem> getOrderItems() {
        ExpressionList<OrderByItem> items = new ExpressionList<OrderByItem>();
        if (getPlainSelect().getOrderByElements() != null) {
            for (net.sf.jsqlparser.statement.select.OrderByElement e : getPlainSelect().getOrderByElements()) {
                items.add(new OrderByItem(e));
            }
        }
        return items;
    }

    /**
     * A value of the rows a paged query reads, as a dialect that pages without LIMIT counts them;
     * the printed query does not need it, so nothing is kept.
     */
    public void addLimitValue(SqlExpression value) {
    }
}
