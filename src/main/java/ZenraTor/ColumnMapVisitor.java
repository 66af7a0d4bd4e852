package ZenraTor;

import java.util.Hashtable;

/**
 * Reads the equalities between columns of a join's condition: for each column of the given
 * table, the column of the other table that it equals, by the first column's name.
 */
public class ColumnMapVisitor implements SqlVisitor {
    private final TableRef table;
    private final Hashtable<String, SlotRefExpr> columns = new Hashtable<String, SlotRefExpr>();

    public ColumnMapVisitor(TableRef table) {
        this.table = table;
    }

    public Hashtable<String, SlotRefExpr> getColumns() {
        return this.columns;
    }

    @Override
    public void visitComparison(Condition comparison) {
        if (!(comparison instanceof ComparisonPredicate)) {
            return;
        }
        ComparisonPredicate c = (ComparisonPredicate)comparison;
        // Only column-equals-column comparisons count; other operators, literal operands and other
        // kinds of comparison add nothing.
        if (c.getOperator() == ComparisonOperator.EQUAL && c.getLeft() instanceof SlotRefExpr && c.getRight() instanceof SlotRefExpr) {
            SlotRefExpr left = (SlotRefExpr)c.getLeft();
            SlotRefExpr right = (SlotRefExpr)c.getRight();
            // Aliases compare in any case. The left side is checked first, so for a.x = a.y with
            // table a, x maps to a.y.
            if (StringUtils.equalsIgnoreCase(this.table.getAlias(), left.getTableAlias())) {
                // A later equality on the same column name replaces the earlier one.
                this.columns.put(left.getColumnName(), right);
            } else if (StringUtils.equalsIgnoreCase(this.table.getAlias(), right.getTableAlias())) {
                this.columns.put(right.getColumnName(), left);
            }
        }
    }

    /**
     * Tables, joins, literals and ordering add no equalities.
     */
    @Override
    public void visitTableRef(TableRef tableRef) {
    }

    @Override
    public void visitJoin(QueryMetadata join) {
    }

    @Override
    public void visitLiteral(ColumnItem literal) {
    }

    @Override
    public void visitOrder(OrderByItem order) {
    }
}
