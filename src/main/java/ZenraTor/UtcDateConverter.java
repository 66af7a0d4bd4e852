/*
 * Replaces an argument-less UTC_DATE call with FORMAT(SYSUTCDATETIME(), 'yyyy-MM-dd'), keeping any
 * qualifier; matches decides whether an item is such a call and rewrite builds the replacement.
 */
package ZenraTor;

/**
 * Rewrites UTC_DATE as FORMAT(SYSUTCDATETIME(), 'yyyy-MM-dd')
 */
final class UtcDateConverter implements ExpressionRewriter {

    private static final Literal DATE_FORMAT = new Literal(DataType.STRING, "yyyy-MM-dd");
    /**
     * Built once and shared by every rewritten expression instead of created per call.
     */
    private static final FunctionCall SYSUTC_CALL = new FunctionCall("SYSUTCDATETIME",
                                                                     new ExpressionList());

    @Override
    public SqlExpression rewrite(ColumnItem item) throws Exception {
        // Only the name is checked here; the FunctionCall type and empty argument list are tested
        // in matches.
        if (!StringUtils.equalsIgnoreCase("UTC_DATE", item.getName())) {
            return item;
        }

        final FunctionCall function = (FunctionCall)item;
        final ExpressionList params = new ExpressionList();
        params.add(SYSUTC_CALL);
        params.add(DATE_FORMAT);
        if (item.hasQualifier()) {
            return new FunctionCall("FORMAT", function.getQualifier(), params);
        } else {
            return new FunctionCall("FORMAT", params);
        }
    }

    @Override
    public boolean matches(ColumnItem item) {
        if (!(item instanceof FunctionCall)) {
            return false;
        }

        final FunctionCall function = (FunctionCall)item;
        return StringUtils.equalsIgnoreCase("UTC_DATE", function.getName())
                && 0 == function.getArguments().size();
    }
}
