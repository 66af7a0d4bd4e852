/*
 * Rewrites a three-argument DATEDIFF(unit, start, end) call into the two-argument DATEDIFF(end,
 * start) form. Only the day, weekday and dayofyear units are accepted, and any other unit raises a
 * DriverException. The pattern set in the constructor drives the inherited matches check. Calls
 * that don't match, or that don't have three arguments, are passed to the base class rewrite.
 */
package ZenraTor;

/**
 *  工具勇于将函数名从一个数据库转化到另外一个
 * 如：函数DATEDIFF只支持量化日期单位 ('day','weekday','dayofyear'),在impala服务中，
 */
class DateDiffConverter
        extends StringPredicate {
    private static String UNSUPPORTED_UNIT_MESSAGE =
            "The function DATEDIFF() only supported the date unit 'day','weekday','dayofyear' in impala server";

    public DateDiffConverter() {
        setPattern("DATEDIFF");
    }

    /**
     *  将input的函数表达式转化成目标系统的表达式(即目标sql语句)
     */
    @Override
    public SqlExpression rewrite(ColumnItem item)
            throws Exception {
        if (matches(item)) {
            final ExpressionList parameters = ((FunctionCall) item).getArguments();
            // 在JDBC中，datediff的函数表达式为：datediff(datepart,startdate,enddate);
            // 而在impala中，datediff的函数表达式为: datediff(enddate,startdate)
            if (parameters.size() == 3) {
                String datePart = ((Identifier) parameters.get(0)).getText();
                if (StringUtils.equalsIgnoreCase(datePart, "weekday")
                        || StringUtils.equalsIgnoreCase(datePart, "dayofyear")
                        || StringUtils.equalsIgnoreCase(datePart, "day")
                        ) {
                    ExpressionList result = new ExpressionList();
                    result.add(parameters.get(2)); // end date
                    result.add(parameters.get(1)); // start date

                    // For example, DATEDIFF(day, a, b) becomes DATEDIFF(b, a). The unit argument
                    // is dropped, so all three accepted units produce the same rewritten call.
                    return new FunctionCall("DATEDIFF", result);
                } else {
                    // Only support datediff function by day,weekday,dayofyear
                    throw new DriverException("ImpalaFunctionConverter", UNSUPPORTED_UNIT_MESSAGE);
                }
            }
        }
        return super.rewrite(item);
    }

}
