package ZenraTor;

/**
 * Rewrites a statement part by part: a SELECT's select items, its FROM table (an identifier of
 * kind TABLE) and then the SELECT as a whole; an UPDATE or DELETE as a whole. Each part that is
 * not rewritten comes back as it was.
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
        LimitKey from = command.getFrom();
        if (from != null) {
            this.currentKind = IdentifierKind.TABLE;
            from = rewriteIdentifier(from);
        }
        SelectCommand result = rewriteSelect(changed || from != command.getFrom()
                ? new SelectCommand(columns, from, command.getWhere()) : command);
        if (result == command) {
            return false;
        }
        query.setColumns(result.getColumns());
        query.setFrom(result.getFrom());
        query.setWhere(result.getWhere());
        return true;
    }

    protected LimitKey rewriteIdentifier(LimitKey ident) throws Exception {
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
}
