/*
 * Gives generated names to unaliased items in the COLUMNS clause and leaves every other item
 * unchanged. Literal items with a derived name take that name, and all other unaliased literal,
 * function-call and value items get "Column" plus a counter. The counter lives on the instance, so
 * numbering continues across calls on the same rewriter.
 */
package ZenraTor;

public class ColumnNamer extends ItemRewriter {
    /**
     * Incremented after use, so the first generated name is Column0, then Column1, and so on.
     */
    private int counter = 0;

    @Override
    protected ColumnItem renameColumn(ColumnItem item) throws Exception {
        // Items outside the column list, such as in other clauses, are returned as they are.
        if (clause != ClauseKind.COLUMNS) {
            return item;
        }

        if (item instanceof LiteralItem) {
            // Rename columns which has no names
            ColumnNameHelper generator = new ColumnNameHelper();
            String name = null;

            if (null == item.getAlias()) {
                if (generator.hasDerivedName(item)) {
                    // Uses the literal's text minus its first two characters as the name.
                    name = ((Literal)item.getExpression()).getText().substring(2);
                } else {
                    name = "Column" + counter++;
                }
                LiteralItem spec =(LiteralItem) item;
                // Builds a new item with the name and the same expression instead of changing the
                // original.
                return new LiteralItem(name,(Literal) spec.getExpression());
            }

        }
        if (item instanceof FunctionCall) {
            if (null == item.getAlias()) {
                String name = "Column" + counter++;
                FunctionCall exp = (FunctionCall) item;
                return new FunctionCall(name, (FunctionCall) exp.getExpression());
            }
        }
        if (item instanceof ValueItem) {
            if (null == item.getAlias()) {
                String name = "Column" + counter++;
                ValueItem exp = (ValueItem) item;
                return new ValueItem(name, (Condition) exp.getExpression());
            }
        }
        return item;
    }

}
