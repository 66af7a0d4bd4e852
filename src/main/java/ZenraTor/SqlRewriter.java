package ZenraTor;

/**
 * Rewrites a statement part by part: a SELECT's select items, its FROM table (an identifier of
 * kind TABLE), its WHERE condition (the values in its comparisons) and then the SELECT as a whole;
 * an UPDATE or DELETE as a whole. Each part that is not rewritten comes back as it was.
 */
public abstract class SqlRewriter {
    protected IdentifierKind currentKind;

    /**
     * Rewrites the statement in place; true when anything changed.
     */
    public boolean rewrite(CommandInfo statement) throws Exception {
        QueryStatement node = statement.getStatement();
        if (node instanceof DmlCommand) {
            return rewriteDml((DmlCommand)node) != node;
        } else if (!(node instanceof SelectQuery)) {
            return false;
        }
        QueryDefinition query = (QueryDefinition)node;
        SelectCommand command = new SelectCommand(query.getColumns(), query.getFrom(), query.getWhere());
        ExprList<ColumnItem> columns = new ExprList<ColumnItem>();
        boolean changed = false;
        for (ColumnItem column : command.getColumns()) {
            columns.add(rewriteColumn(column));
            changed |= columns.get(columns.size() - 1) != column;
        }
        TableRef from = command.getFrom();
        if (from != null) {
            this.currentKind = IdentifierKind.TABLE;
            from = rewriteIdentifier(from);
        }
        Condition where = command.getWhere();
        if (where instanceof Predicate) {
            where = rewritePredicate((Predicate)where);
        }
        SelectCommand result = rewriteSelect(changed || from != command.getFrom() || where != command.getWhere()
                ? new SelectCommand(columns, from, where) : command);
        if (result == command) {
            return false;
        }
        query.setColumns(result.getColumns());
        query.setFrom(result.getFrom());
        query.setWhere(result.getWhere());
        return true;
    }

    protected TableRef rewriteIdentifier(TableRef ident) throws Exception {
        return ident;
    }

    protected ColumnItem rewriteColumn(ColumnItem column) throws Exception {
        return column;
    }

    protected SelectCommand rewriteSelect(SelectCommand command) throws Exception {
        return command;
    }

    protected DmlCommand rewriteDml(DmlCommand dml) throws Exception {
        return dml;
    }

    /**
     * Rewrites the sides of AND and OR, the operand of NOT and the values of a comparison.
     */
    protected Predicate rewritePredicate(Predicate predicate) throws Exception {
        if (predicate instanceof BinaryCondition) {
            BinaryCondition b = (BinaryCondition)predicate;
            SqlExpression left = b.getLeft() instanceof Predicate ? rewritePredicate((Predicate)b.getLeft()) : b.getLeft();
            SqlExpression right = b.getRight() instanceof Predicate ? rewritePredicate((Predicate)b.getRight()) : b.getRight();
            return left == b.getLeft() && right == b.getRight() ? b : new BinaryCondition(left, b.getOperator(), right);
        } else if (predicate instanceof NotCondition) {
            SqlExpression operand = ((NotCondition)predicate).getOperand();
            SqlExpression rewritten = operand instanceof Predicate ? rewritePredicate((Predicate)operand) : operand;
            return rewritten == operand ? predicate : new NotCondition(rewritten);
        }
        ComparisonPredicate c = (ComparisonPredicate)predicate;
        SqlExpression left = rewriteValue(c.getLeft());
        SqlExpression right = rewriteValue(c.getRight());
        return left == c.getLeft() && right == c.getRight() ? c
                : new ComparisonPredicate(left, c.getMode(), c.getOperator(), right, c.getOptions());
    }

    protected SqlExpression rewriteValue(SqlExpression value) throws Exception {
        return value;
    }
}
