/*
 * Rewrites a call to UTC_TIMESTAMP with no arguments into SYSUTCDATETIME, keeping any qualifier.
 * The matches method admits only such calls.
 */
package ZenraTor;

final class UtcTimestampRewriter implements ExpressionRewriter
{
    @Override
    public SqlExpression rewrite(final ColumnItem columnItem) throws Exception {
        // Rewrite checks only the name, so callers must call matches first, or the cast below can
        // throw.
        if (!StringUtils.equalsIgnoreCase("UTC_TIMESTAMP", columnItem.getName())) {
            return columnItem;
        }
        final FunctionCall functionCall = (FunctionCall)columnItem;
        if (columnItem.hasQualifier()) {
            // The qualifier and the empty argument list carry over unchanged.
            return new FunctionCall("SYSUTCDATETIME", functionCall.getQualifier(), functionCall.getArguments());
        }
        return new FunctionCall("SYSUTCDATETIME", functionCall.getArguments());
    }
    
    @Override
    public boolean matches(final ColumnItem columnItem) {
        if (!(columnItem instanceof FunctionCall)) {
            return false;
        }
        final FunctionCall functionCall = (FunctionCall)columnItem;
        return StringUtils.equalsIgnoreCase("UTC_TIMESTAMP", functionCall.getName()) && 0 == functionCall.getArguments().size();
    }
}
