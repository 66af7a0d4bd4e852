/*
 * Rewrites a no-argument UTC_TIME call into FORMAT(SYSUTCDATETIME(), 'HH:mm:ss') and keeps any
 * qualifier of the original call on the new FORMAT call. matches checks the function name
 * case-insensitively and requires zero arguments. rewrite checks only the name and returns
 * anything else unchanged.
 */
package ZenraTor;

/*
 * 转换表达式：
 *
 * UTC_TIME()  转换为: FORMAT(SYSUTCDATETIME(),'HH:mm:ss')
 *
 */
final class UtcTimeConverter implements ExpressionRewriter {

    // 时间格式 'HH:mm:ss' 与 SYSUTCDATETIME() 表达式
    private static final Literal TIME_FORMAT = new Literal(DataType.STRING, "HH:mm:ss");
    /**
     * Static instances, so every rewritten call reuses the same SYSUTCDATETIME and literal
     * objects.
     */
    private static final FunctionCall SYSUTC_DATETIME = new FunctionCall("SYSUTCDATETIME", new ExpressionList<SqlExpression>());

    /**
     * 匹配无参数的 UTC_TIME 函数
     */
    @Override
    public boolean matches(final ColumnItem item) {
        if (!(item instanceof FunctionCall)) {
            return false;
        }
        final FunctionCall function = (FunctionCall) item;

        return StringUtils.equalsIgnoreCase("UTC_TIME", function.getName())
            &&  0 == function.getArguments().size();
    }

    /**
     * 转换为 FORMAT(SYSUTCDATETIME(),'HH:mm:ss')
     */
    @Override
    public SqlExpression rewrite(final ColumnItem item) throws Exception {
        // if item is not UTC_TIME, simply return.
        if (!StringUtils.equalsIgnoreCase("UTC_TIME", item.getName())) {
            return item;
        }
       final FunctionCall function = (FunctionCall) item;

      final ExpressionList args = new ExpressionList();
        args.add(SYSUTC_DATETIME);
        args.add(TIME_FORMAT);

        // A qualified call such as x.UTC_TIME() becomes x.FORMAT(...).
        if (item.hasQualifier()) {
            return new FunctionCall("FORMAT", function.getQualifier(), args);
        } else {
            return new FunctionCall("FORMAT", args);
        }
    }

}
