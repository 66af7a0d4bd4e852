package ZenraTor;

/**
 * Rewrites the items of a SELECT one by one; clause says which list the item is from.
 */
public abstract class ItemRewriter {
    protected ClauseKind clause;

    protected abstract ColumnItem renameColumn(ColumnItem item) throws Exception;

    /**
     * Rewrites the select list of a plain SELECT; other statements are left alone.
     */
    public void rewrite(CommandInfo command) throws Exception {
        QueryDefinition select = command.getSelect();
        if (select == null) {
            return;
        }
        // Set before the loop so every renameColumn call sees it is rewriting the select list.
        this.clause = ClauseKind.COLUMNS;
        ExprList<ColumnItem> columns = new ExprList<ColumnItem>();
        for (ColumnItem item : select.getColumns()) {
            columns.add(renameColumn(item));
        }
        // The returned items replace the originals in the same order, one for one.
        select.setColumns(columns);
    }
}
