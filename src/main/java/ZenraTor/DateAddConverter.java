/*
 * Rewrites a three-argument DATEADD(unit, amount, date) call into DATE_ADD(date, interval) with a
 * typed interval; calls that don't match, have another argument count or use an unknown unit fall
 * through to the base rewrite.
 */
package ZenraTor;

class DateAddConverter extends StringPredicate {
    
    /**
     * Entry order matters: rewrite and toDateUnit refer to entries by position, e.g. index 1 is
     * month and index 3 is day.
     */
    private static final String[] UNIT_NAMES = new String[]{
        "year",
        "month",
        "week",
        "day",
        "hour",
        "minute",
        "second",
        "millisecond"};
    
    public DateAddConverter() {
        setPattern("DATEADD");
    }
    
    @Override
    public SqlExpression rewrite(ColumnItem item) throws Exception {
        if (matches(item)) {
            boolean multiply = false;
            FunctionCall function = (FunctionCall)item;
            ExpressionList args = function.getArguments();
            if (args.size() == 3) { // make sure argument size is 3
                // The first argument is cast to Identifier, so the unit has to be written as a
                // bare name.
                String datepart = ((Identifier)args.get(0)).getText();                
                // Units with no direct counterpart are mapped: weekday and dayofyear become day,
                // and quarter becomes month with the amount tripled later, so DATEADD(quarter, 2,
                // d) yields an interval of 6 months.
                if (StringUtils.equalsIgnoreCase(datepart, "weekday") ||
                    StringUtils.equalsIgnoreCase(datepart, "dayofyear")) {
                    datepart = UNIT_NAMES[3];
                } else if (StringUtils.equalsIgnoreCase(datepart, "quarter")) {
                    datepart = UNIT_NAMES[1];
                    multiply = true;
                }
                
                // Names outside the list leave the call to the base rewrite.
                if (StringUtils.contains(UNIT_NAMES, datepart, true)) {
                    ExpressionList funArgs = new ExpressionList();
                    // The argument order differs from DATEADD: the date comes first, then the
                    // interval.
                    funArgs.add(args.get(2)); // add date expression
                    // The amount must be a literal; if it cannot be read as an int, it
                    // defaults to 0.
                    int value = ((SqlExpression)args.get(1)).getValue().asInt(0);
                    if (multiply) {
                        value *= 3;
                    }
                    // The flag records whether the amount is positive, so 0 gives false; the
                    // literal holds the scaled amount as text, e.g. "6".
                    funArgs.add(new DateInterval(value > 0,
                            new Literal(DataType.NUMBER, StringUtils.intToString(value)),
                            new DateUnitExpr(toDateUnit(datepart)),
                            null));
                    
                    return new FunctionCall("DATE_ADD", funArgs);
                }
            }
        }
        
        return super.rewrite(item);
    }
    
    /**
     * Compares against the same list without regard to case, so each accepted name maps to one
     * unit; any other name raises a ConversionException.
     */
    private DateUnit toDateUnit(String datepart) throws ConversionException {
        if (StringUtils.equalsIgnoreCase(datepart, UNIT_NAMES[0])) {
            return DateUnit.YEAR;
        } else if (StringUtils.equalsIgnoreCase(datepart, UNIT_NAMES[1])) {
            return DateUnit.MONTH;
        } else if (StringUtils.equalsIgnoreCase(datepart, UNIT_NAMES[2])) {
            return DateUnit.WEEK;
        } else if (StringUtils.equalsIgnoreCase(datepart, UNIT_NAMES[3])) {
            return DateUnit.DAY;
        } else if (StringUtils.equalsIgnoreCase(datepart, UNIT_NAMES[4])) {
            return DateUnit.HOUR;
        } else if (StringUtils.equalsIgnoreCase(datepart, UNIT_NAMES[5])) {
            return DateUnit.MINUTE;
        } else if (StringUtils.equalsIgnoreCase(datepart, UNIT_NAMES[6])) {
            return DateUnit.SECOND;
        } else if (StringUtils.equalsIgnoreCase(datepart, UNIT_NAMES[7])) {
            return DateUnit.MILLISECOND;
        } else {
            throw new ConversionException("ImpalaFunctionConverter", "Unsupported date unit");
        }
    }
}
