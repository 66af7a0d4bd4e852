/*
 * Rewrites a select query with several tables into one nested join tree of the configured join
 * type. Compound queries are handled by visiting both sides. Nested queries are processed first
 * through NestedQueryVisitor.
 */
package ZenraTor;

import java.util.List;

public class OuterJoinRewriter extends StatementVisitor {
    private JoinType joinType;

    public OuterJoinRewriter(StatementVisitor parent, List<Exception> errors, JoinType joinType) {
        super(parent, errors);
        this.joinType = joinType;
    }

    @Override
    public void visit(QueryStatement def, QueryPacket parentNode) throws Exception {
        if (!(def instanceof QueryDefinition))
            return;
        else if (def instanceof CompoundQuery) {
            // Both branches of a compound query get the same parent node.
            visit(((CompoundQuery) def).getLeft(), parentNode);
            visit(((CompoundQuery)def).getRight(), parentNode);
            return;
        }

        SelectQuery queryDef = (SelectQuery) def;
        queryDef.accept(new NestedQueryVisitor(this, errors, parentNode));

        if (!QueryChecks.hasJoinTables(queryDef))
            return;
        ExpressionList<TableRef> tables = queryDef.getTables();
        TableRef saveTable = def.getTable();

        TableRef left;
        // Folds the list from right to left. For [A,B,C], top starts at C, becomes combine(B,C),
        // then combine(A, combine(B,C)).
        TableRef top = tables.get(tables.size() - 1);
        for (int i = tables.size() - 1; i >= 1; --i) {
            left = tables.get(i - 1);

            boolean leftNull = joinType == JoinType.LEFT || joinType == JoinType.RIGHT || joinType == JoinType.FULL;
            // For LEFT, RIGHT and FULL joins, a right side that is already a join is wrapped in a
            // new TableRef before being combined.
            if (top.isJoin() && leftNull)
                top = new TableRef(null, top);

            top = TreeRewriter.combine(left, top, joinType, false, false, null);
        }

        tables = new ExpressionList<TableRef>();
        tables.add(top);

        queryDef.setTables(tables);
        // The table saved before the list was replaced is set again.
        queryDef.setTable(saveTable);

    }

}
