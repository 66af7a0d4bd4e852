/*
 * Implements MINUTE: checks the arguments, returns null when the first is null, and otherwise
 * converts it to a calendar date and returns its minute.
 */
package ZenraTor;

public class MinuteFunction extends AbstractFunction {

    public MinuteFunction() {
        super("MINUTE", java.sql.Types.INTEGER, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext evalContext, Object[] args) throws Exception {
        checkArguments(args);
        Object ts = args[0];
        if (isNull(ts)) {
            return null;
        }
        return ValueConverters.asDate(ts, new CalendarDate()).getMinute();
    }
}
