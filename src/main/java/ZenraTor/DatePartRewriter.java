/*
 * Rewrites DATEPART calls into other function forms. A part named in the fixed list becomes
 * DATE_PART with the part passed as a string literal. The parts week, weekday and dayofyear become
 * single-argument functions applied to the second argument. Any other case goes to the inherited
 * rewrite.
 */
package ZenraTor;

class DatePartRewriter extends StringPredicate
{
    private static String[] datePartNames;
    
    public DatePartRewriter() {
        super.setPattern("DATEPART");
    }
    
    @Override
    public SqlExpression rewrite(final ColumnItem columnItem) throws Exception {
        if (this.matches(columnItem)) {
            final ExpressionList arguments = ((FunctionCall)columnItem).getArguments();
            // Only two or three arguments are handled. A third argument is kept for DATE_PART but
            // dropped by the single-argument mappings, and any other count falls through to the
            // inherited rewrite.
            if (arguments.size() == 3 || arguments.size() == 2) {
                // The first argument must be an Identifier, or this cast throws
                // ClassCastException.
                final String datePart = ((Identifier)arguments.get(0)).getText();
                // Parts that DATE_PART understands are passed on as a string literal
                if (StringUtils.contains(DatePartRewriter.datePartNames, datePart, true)) {
                    // This replaces the first argument in the existing list, so DATEPART(month, d)
                    // becomes DATE_PART('month', d).
                    arguments.set(0, new Literal(new LiteralValue(DataType.STRING, datePart)));
                    return new FunctionCall("DATE_PART", arguments);
                }
                // The remaining parts map to dedicated single-argument functions
                if (StringUtils.equalsIgnoreCase(datePart, "week")) {
                    // A fresh list holds only the value, so DATEPART(week, d) becomes
                    // WEEKOFYEAR(d).
                    final ExpressionList arguments2 = new ExpressionList();
                    arguments2.add(arguments.get(1));
                    return new FunctionCall("WEEKOFYEAR", arguments2);
                }
                if (StringUtils.equalsIgnoreCase(datePart, "weekday")) {
                    final ExpressionList arguments3 = new ExpressionList();
                    arguments3.add(arguments.get(1));
                    return new FunctionCall("DAYOFWEEK", arguments3);
                }
                if (StringUtils.equalsIgnoreCase(datePart, "dayofyear")) {
                    final ExpressionList arguments4 = new ExpressionList();
                    arguments4.add(arguments.get(1));
                    return new FunctionCall("DAYOFYEAR", arguments4);
                }
            }
        }
        // This is reached for a non-matching item, an unsupported argument count or an unlisted
        // part.
        return super.rewrite(columnItem);
    }
    
    static {
        DatePartRewriter.datePartNames = new String[] { "year", "quarter", "month", "day", "hour", "minute", "second", "millisecond", "epoch" };
    }
}
