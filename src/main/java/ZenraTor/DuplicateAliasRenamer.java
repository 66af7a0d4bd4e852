/*
 * Renames select columns whose alias collides with another column's alias by appending the number
 * of collisions, so that the resulting aliases differ. Only query definitions are handled. A
 * compound query is processed by recursing into its left and right sides. Each plain select is
 * first visited by a ReferenceVisitor built from this rewriter, the shared error list and the
 * metadata provider. Only slot references and function calls are renamed, and the edited column
 * list is stored back on the statement.
 */
package ZenraTor;

import java.util.List;

final class DuplicateAliasRenamer extends QueryRewriter
{
    public DuplicateAliasRenamer(final QueryRewriter queryRewriter, final List<Exception> list) {
        super(queryRewriter, list);
    }
    
    @Override
    public void rewriteStatement(final QueryStatement queryStatement, final MetadataProvider metadataProvider) throws Exception {
        if (!(queryStatement instanceof QueryDefinition)) {
            return;
        }
        if (queryStatement instanceof CompoundQuery) {
            this.rewriteStatement(((CompoundQuery)queryStatement).getLeft(), metadataProvider);
            this.rewriteStatement(((CompoundQuery)queryStatement).getRight(), metadataProvider);
            return;
        }
        queryStatement.accept(new ReferenceVisitor(this, this.errors, metadataProvider));
        final SelectQuery selectStatement = (SelectQuery)queryStatement;
        final ExprList<ColumnItem> columns = selectStatement.getColumns();
        // Walking from last to first means each renamed column no longer matches earlier ones. For
        // aliases a, a, a: at i=2 the count is 2, giving a2. At i=1 only index 0 still reads a,
        // giving a1. At i=0 nothing matches, so the first column keeps a.
        for (int i = columns.size() - 1; i >= 0; --i) {
            ColumnItem columnItem = (ColumnItem)columns.get(i);
            if (!(columnItem instanceof LiteralItem) && (columnItem instanceof SlotRefExpr || columnItem instanceof FunctionCall)) {
                final String alias = columnItem.getAlias();
                // Counts the other columns with the same non-null alias. A column without an alias
                // is never renamed.
                int duplicateCount = 0;
                if (alias != null) {
                    for (int j = 0; j < columns.size(); ++j) {
                        final ColumnItem other = (ColumnItem)columns.get(j);
                        if (j != i && other.getAlias() != null && alias.equals(other.getAlias())) {
                            ++duplicateCount;
                        }
                    }
                }
                if (duplicateCount > 0) {
                    // The collision count is appended as decimal text, so a collision count of 2
                    // on alias x gives x2.
                    final String newAlias = alias + duplicateCount;
                    if (columnItem instanceof SlotRefExpr) {
                        // Columns are replaced with new objects rather than edited in place. The
                        // rebuilt slot reference keeps the table, name and options and passes null
                        // for the fourth argument.
                        columnItem = new SlotRefExpr(columnItem.getTable(), columnItem.getName(), newAlias, null, columnItem.getOptions());
                    }
                    else if (columnItem instanceof FunctionCall) {
                        columnItem = new FunctionCall(newAlias, (FunctionCall)columnItem);
                    }
                    columns.set(i, columnItem);
                }
            }
        }
        selectStatement.setColumns(columns);
    }
}
