/*
 * Matches column items that are function calls whose name fits the pattern given to setPattern.
 * The pattern starts as an empty string. rewrite returns the column unchanged, so subclasses
 * supply any real rewriting.
 */
package ZenraTor;

public abstract class StringPredicate implements ExpressionRewriter
{
    private static String[] KEYWORDS;
    private String pattern;
    
    public StringPredicate() {
        this.pattern = "";
    }
    
    @Override
    public SqlExpression rewrite(final ColumnItem column) throws Exception {
        return column;
    }
    
    @Override
    public boolean matches(final ColumnItem columnItem) {
        return columnItem instanceof FunctionCall && StringUtils.matchesPattern(columnItem.getName(), this.pattern);
    }
    
    public void setPattern(final String pattern) {
        this.pattern = pattern;
    }
    
    static {
        StringPredicate.KEYWORDS = new String[] { "CONTAINS", "ENDSWITH", "STARTSWITH", "DATENAME", "ISDATE" };
    }
}
