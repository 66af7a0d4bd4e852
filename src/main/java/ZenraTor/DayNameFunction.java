/*
 * SQL function DAYNAME that takes exactly one argument and returns the English weekday name of a
 * date, or null for null or empty input.
 */
package ZenraTor;

public class DayNameFunction extends AbstractFunction {
    /**
     * Monday-first table: a day-of-week value of 1 maps to index 0.
     */
    private static String[] dayNames =
            new String[]{ "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

    public DayNameFunction() {
        super("DAYNAME", java.sql.Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(final EvalContext context, final Object[] args) throws Exception {
        // Null input, or input whose string form is empty, falls through and returns null.
        if ((!isNull(args[0])) && (ValueConverters.asString(args[0], null).length() > 0))
        {
            final CalendarDate date;
            if (args[0] instanceof CalendarDate) {
                date = (CalendarDate)args[0];
            } else {
                date = ValueConverters.asDate(args[0], null);
            }

            final int firstDay = 1;
            final int day = date.getDayOfWeek();

            // Example: day 3 gives dayNames[2], "Wednesday"; day 0 gives dayNames[6], "Sunday".
            if (day >= firstDay)
                return dayNames[day - firstDay];
            else
                return dayNames[6 - day];
        }
        return null;
    }
}
