package ZenraTor;

import java.util.ArrayList;
import java.util.List;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.Values;

/**
 * An INSERT: its table, its column list (empty when the columns are not named) and its rows of
 * values. Changes to the columns and rows show in the printed text.
 */
public class InsertCommand extends QueryStatement {
    private TableRef table;
    private ExprList<ColumnItem> columns = new ExprList<ColumnItem>();
    private final List<SqlExpression[]> rows = new ArrayList<SqlExpression[]>();

    public InsertCommand(Insert insert) {
        super(insert);
        this.table = insert == null ? null : new TableRef(insert.getTable());
        Values values = insert == null ? null : insert.getValues();
        if (values != null) {
            List<?> list = values.getExpressions();
            // A single row arrives as one ParenthesedExpressionList. Several rows arrive as a list
            // of such lists, so a single row is wrapped to let one loop handle both.
            boolean oneRow = list instanceof ParenthesedExpressionList;
            for (Object row : oneRow ? List.of(list) : list) {
                List<?> items = (List<?>)row;
                SqlExpression[] limits = new SqlExpression[items.size()];
                for (int i = 0; i < limits.length; i++) {
                    limits[i] = Condition.of((Expression)items.get(i));
                }
                this.rows.add(limits);
            }
        }
        // Named columns of a single row carry their values; otherwise the rows hold them.
        if (insert != null && insert.getColumns() != null) {
            // Values attach to columns only for exactly one row whose length equals the column
            // count. For example, INSERT INTO t(a,b) VALUES (1,2) gives a=1 and b=2. Two rows, or
            // a length mismatch, leave the values in rows.
            boolean assign = this.rows.size() == 1 && this.rows.get(0).length == insert.getColumns().size();
            for (int i = 0; i < insert.getColumns().size(); i++) {
                String name = insert.getColumns().get(i).getColumnName();
                this.columns.add(assign ? new SlotRefExpr(name, this.rows.get(0)[i]) : new SlotRefExpr(name));
            }
        }
    }

    private Insert getInsertStatement() {
        return (Insert)this.statement;
    }

    @Override
    public TableRef getTable() {
        return this.table;
    }

    public void setTable(TableRef table) {
        this.table = table;
    }

    @Override
    public ExprList<ColumnItem> getColumns() {
        return this.columns;
    }

    public void setColumns(ExprList<ColumnItem> columns) {
        this.columns = columns;
    }

    public List<SqlExpression[]> getRows() {
        return this.rows;
    }

    /**
     * An INSERT made without a parsed one prints as its head, INSERT INTO table.
     */
    @Override
    public String toSql() {
        Insert insert = getInsertStatement();
        // Without a parsed statement there is nothing to print the columns or rows into.
        if (insert == null) {
            return "INSERT INTO " + this.table;
        }
        // Column names are written back so renames made through setColumns show in the text.
        if (!this.columns.isEmpty()) {
            ExpressionList<Column> names = new ExpressionList<Column>();
            for (ColumnItem c : this.columns) {
                names.add(new Column(c.getName()));
            }
            insert.setColumns(names);
        }
        // When the first column carries an assigned value, the single row is rebuilt from the
        // columns' values. This lets edits to those values reach the text.
        if (!this.columns.isEmpty() && this.columns.get(0) instanceof SlotRefExpr
                && ((SlotRefExpr)this.columns.get(0)).getAssignedValue() != null) {
            SqlExpression[] row = new SqlExpression[this.columns.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = ((SlotRefExpr)this.columns.get(i)).getAssignedValue();
            }
            // Replaces the contents of the list getRows returned, so callers holding it see the
            // rebuilt row.
            this.rows.clear();
            this.rows.add(row);
        }
        if (!this.rows.isEmpty()) {
            ExpressionList<Expression> all = new ExpressionList<Expression>();
            for (SqlExpression[] row : this.rows) {
                ParenthesedExpressionList<Expression> values = new ParenthesedExpressionList<Expression>();
                for (SqlExpression l : row) {
                    values.add(l.toExpression());
                }
                all.add(values);
            }
            // A single row is set as the parenthesed list itself, the same shape the parser gives
            // for one row.
            insert.getValues().setExpressions(all.size() == 1 ? (ExpressionList)all.get(0) : all);
        }
        return insert.toString();
    }

    /**
     * The query of an INSERT ... SELECT; null for an INSERT of values.
     */
    public QueryStatement getSubquery() {
        Insert insert = getInsertStatement();
        // A VALUES body is treated as an INSERT of values, not as a subquery.
        return insert == null || insert.getSelect() == null || insert.getSelect() instanceof Values ? null
                : CommandInfo.toNode(insert.getSelect());
    }
}
