package ZenraTor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.update.Update;
import net.sf.jsqlparser.statement.update.UpdateSet;

/**
 * An UPDATE or a DELETE: its table, the columns an UPDATE sets (each with its value) and its
 * WHERE condition.
 */
public class DmlCommand extends QueryStatement implements SelectSource {
    private final ExprList<ColumnItem> columns = new ExprList<ColumnItem>();

    public DmlCommand(Statement statement) {
        super(statement);
        // A DELETE sets no columns, so getColumns is empty for it.
        if (statement instanceof Update) {
            for (UpdateSet set : ((Update)statement).getUpdateSets()) {
                for (int i = 0; i < set.getColumns().size(); i++) {
                    // When a set's value count differs from its column count, e.g. (a, b) =
                    // (SELECT ...), every column in that set gets a null value.
                    SqlExpression value = set.getValues().size() == set.getColumns().size()
                            ? Condition.of((Expression)set.getValues().get(i)) : null;
                    this.columns.add(new SlotRefExpr(set.getColumns().get(i).getColumnName(), value));
                }
            }
        }
    }

    @Override
    public TableRef getTable() {
        // Any statement that is not an Update is cast to Delete, so any other statement type
        // throws ClassCastException here.
        return new TableRef(this.statement instanceof Update ? ((Update)this.statement).getTable()
                : ((Delete)this.statement).getTable());
    }

    @Override
    public ExprList<ColumnItem> getColumns() {
        return this.columns;
    }

    @Override
    public Condition getWhere() {
        return Condition.of(this.statement instanceof Update ? ((Update)this.statement).getWhere()
                : ((Delete)this.statement).getWhere());
    }

    /**
     * The FROM item of an UPDATE ... FROM, which the new values may come from.
     */
    @Override
    public TableRef getSource() {
        // This is null for a DELETE and for an UPDATE without FROM.
        return this.statement instanceof Update && ((Update)this.statement).getFromItem() != null
                ? new TableRef(((Update)this.statement).getFromItem()) : null;
    }
}
