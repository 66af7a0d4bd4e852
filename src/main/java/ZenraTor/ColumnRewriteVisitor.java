package ZenraTor;

/**
 * Qualifies the column references of a view's select item with the view's alias when the view
 * reads one table, so the item can stand in the query that reads the view. The columns of a view
 * with joins keep their own tables.
 */
public class ColumnRewriteVisitor implements ColumnMatcher {
    private final TableRef view;

    public ColumnRewriteVisitor(TableRef view) {
        this.view = view;
    }

    @Override
    public boolean matches(SqlExpression expr, SqlExpression tree) {
        // A view with joins matches nothing, since its columns could belong to any of its tables.
        return expr instanceof SlotRefExpr && this.view.getDefinition().getJoins().isEmpty();
    }

    @Override
    public SqlExpression rewrite(SqlExpression expr, SqlExpression tree) {
        SlotRefExpr column = (SlotRefExpr)expr;
        // The column keeps its name and alias; its own qualifier is replaced by the view's alias.
        return new SlotRefExpr(new TableRef(this.view.getAlias()), column.getColumnName(), column.getAlias(), null, null);
    }
}
