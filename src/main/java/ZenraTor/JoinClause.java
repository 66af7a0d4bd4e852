package ZenraTor;

import net.sf.jsqlparser.statement.select.Join;

/**
 * One JOIN of a SELECT's FROM clause, with the tables it joins to.
 */
public class JoinClause {
    private final TableRef left;
    private final Join join;

    JoinClause(TableRef left, Join join) {
        this.left = left;
        this.join = join;
    }

    public JoinType getJoinType() {
        // Any join not flagged LEFT, RIGHT or FULL counts as INNER, and LEFT is tested first.
        return this.join.isLeft() ? JoinType.LEFT : this.join.isRight() ? JoinType.RIGHT
                : this.join.isFull() ? JoinType.FULL : JoinType.INNER;
    }

    /**
     * The join as one table reference: the tables before it joined with its table on its condition.
     */
    public TableRef getTable() {
        // The right item is wrapped anew on each call; the natural and outer flags and the ON
        // condition pass through as parsed.
        return TreeRewriter.combine(this.left, new TableRef(this.join.getRightItem()), getJoinType(),
                this.join.isNatural(), this.join.isOuter(), Condition.of(this.join.getOnExpression()));
    }

    /**
     * The columns of USING (a, b); none for a join ON a condition.
     */
    public ExpressionList<Condition> getColumns() {
        ExpressionList<Condition> columns = new ExpressionList<Condition>();
        // A join without USING has null using columns, so the list comes back empty.
        if (this.join.getUsingColumns() != null) {
            for (net.sf.jsqlparser.schema.Column c : this.join.getUsingColumns()) {
                columns.add(Condition.of(c));
            }
        }
        return columns;
    }
}
