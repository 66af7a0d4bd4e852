/*
 * Implements a zero-argument LAST_WEEK SQL function that returns today's year, month and day moved
 * back seven days. For example, a call on the 10th yields the 3rd.
 */
package ZenraTor;

public class LastWeekFunction extends AbstractFunction
{
    public LastWeekFunction() {
        super("LAST_WEEK", java.sql.Types.TIMESTAMP, 0, 0);
    }
    
    @Override
    public Object evaluate(final EvalContext evalContext, final Object[] args) throws Exception {
        checkArguments(args);
        final CalendarDate today = CalendarDate.now();
        final CalendarDate calendarDate = new CalendarDate(today.getYear(), today.getMonth(), today.getDay());
        calendarDate.addDays(-7);
        return calendarDate;
    }
}
