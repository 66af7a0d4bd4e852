/*
 * Adds implied predicates to a query that has exactly one inner join: each WHERE comparison of a
 * main-table column against a constant is repeated against the matching column of the joined
 * table. rewrite runs this step and reports any failure through the context instead of aborting.
 * It then passes the same CommandInfo, changed in place, to the next rewriter in the chain.
 */
package ZenraTor;

import java.util.Hashtable;

final class InnerJoinRewriter extends QueryRewriter {
    public InnerJoinRewriter(QueryRewriter nextRewriter) {
        super(nextRewriter);
    }

    @Override
    public CommandInfo rewrite(CommandInfo sql) {
        try {
            rewriteInnerJoin(sql);
        }
        catch (Exception e) {
            // Failures are reported at severity 2 only when a context exists; in either case the
            // chain goes on.
            if (context != null) {
                context.reportError(2, category, StringUtils.getMessage(e));
            }
        }

        if (next != null) {
            return next.rewrite(sql);
        }

        return sql;
    }

    // For a single inner join with a purely conjunctive WHERE clause, copies each
    // comparison on a column of the main table to the matching column of the joined table.
    private CommandInfo rewriteInnerJoin(final CommandInfo sql) throws Exception {
        final ExpressionList<JoinClause> list = sql.getSelect().getJoins();
        if (list.size() != 1) {
            return sql;
        }

        if (list.get(0).getJoinType() != JoinType.INNER) {
            return sql;
        }

        final Condition where = sql.getSelect().getWhere();
        // With an OR anywhere in the tree, an extra predicate ANDed at the top could drop rows the
        // original query returns, so only pure AND trees qualify.
        if (where == null || !isConjunctive(where)) {
            return sql;
        }

        final TableRef table = sql.getSelect().getFrom();
        final ColumnMapVisitor visitor = new ColumnMapVisitor(table);

        list.get(0).getTable().accept(visitor);
        final Hashtable<String, SlotRefExpr> joinedColumns = visitor.getColumns();
        final ExpressionList<ComparisonPredicate> collector = new ExpressionList<ComparisonPredicate>();
        // The conjunct list is built before the loop, so predicates added below are never examined
        // again.
        collectConjuncts(where, collector);
        Condition newWhere = where;
        for (final ComparisonPredicate expr : collector) {
            // Example: with main alias a, WHERE a.x = 5, and x present in the map, the result is
            // (a.x = 5) AND (joined x = 5).
            newWhere = addTransitivePredicate(newWhere, table.getAlias(), expr, joinedColumns);
        }

        sql.getSelect().setWhere(newWhere);
        return sql;
    }

    private Condition addTransitivePredicate(final Condition where, final String alias, final ComparisonPredicate expr, final Hashtable<String, SlotRefExpr> joinedColumns) {
        if ((expr.getLeft() instanceof SlotRefExpr) &&
            (expr.getRight().isConstant())) {
            final SlotRefExpr lhssExpr = (SlotRefExpr)expr.getLeft();
            // The alias comparison ignores case, but the Hashtable lookup by column name is
            // case-sensitive.
            if (StringUtils.equalsIgnoreCase(alias, lhssExpr.getTableAlias())
                    && joinedColumns.containsKey(lhssExpr.getColumnName())) {
                final SlotRefExpr sExpr = joinedColumns.get(lhssExpr.getColumnName());
                final ComparisonPredicate predicate = new ComparisonPredicate((ColumnItem)sExpr.clone(), expr.getOperator(), expr.getRight().clone
                        ());
                return new BinaryCondition(where, LogicalOperator.And, predicate);
            }
        }
        return where;
    }

    private void collectConjuncts(final SqlExpression expr, final ExpressionList<ComparisonPredicate> retExprs) {
        // Descends into every BinaryCondition without looking at its operator; callers check
        // isConjunctive first.
        if (expr instanceof BinaryCondition) {
            final BinaryCondition binaryExpr = (BinaryCondition)expr;
            collectConjuncts(binaryExpr.getLeft(), retExprs);
            collectConjuncts(binaryExpr.getRight(), retExprs);
        }
        else if (expr instanceof ComparisonPredicate) {
            // Leaves that are not comparisons are skipped.
            retExprs.add((ComparisonPredicate)expr);
        }
    }

    private boolean isConjunctive(final SqlExpression expr) {
        if (expr instanceof BinaryCondition) {
            final BinaryCondition binaryExpr = (BinaryCondition)expr;
            if (binaryExpr.getOperator() != LogicalOperator.And) {
                return false;
            }

            return isConjunctive(binaryExpr.getLeft()) && isConjunctive(binaryExpr.getRight());
        }

        // Any expression that is not a BinaryCondition counts as conjunctive.
        return true;
    }
}
