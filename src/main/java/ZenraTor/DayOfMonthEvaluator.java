package ZenraTor;

/**
 * DAYOFMONTH's evaluation: the day of the month of a date, null for null.
 */
public class DayOfMonthEvaluator {

    public Object evaluate(EvalContext context, Object[] args) throws Exception {
        // Only args[0] is read, so an empty argument array throws before this null check.
        if (args[0] == null) {
            return null;
        }
        return ValueConverters.asDate(args[0], new CalendarDate()).getDay();
    }
}
