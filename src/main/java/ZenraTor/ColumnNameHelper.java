package ZenraTor;

/**
 * Names of select items.
 */
public class ColumnNameHelper {

    /**
     * Whether the item's name comes from its text: a system variable such as @@version is named
     * version.
     */
    public boolean hasDerivedName(ColumnItem item) {
        // Only a Literal whose text starts with @@ qualifies; columns and calls never do.
        return item.getExpression() instanceof Literal && ((Literal)item.getExpression()).getText().startsWith("@@");
    }
}
