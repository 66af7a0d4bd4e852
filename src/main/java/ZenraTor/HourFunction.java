/*
 * Implements HOUR: checks the arguments, returns null when the first is null, and otherwise
 * converts it to a calendar date and returns its hour.
 */
package ZenraTor;

public class HourFunction extends AbstractFunction {

    public HourFunction() {
        super("HOUR", java.sql.Types.INTEGER, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext evalContext, Object[] args) throws Exception {
        checkArguments(args);
        Object ts = args[0];
        if (isNull(ts)) {
            return null;
        }
        return ValueConverters.asDate(ts, new CalendarDate()).getHour();
    }
}
