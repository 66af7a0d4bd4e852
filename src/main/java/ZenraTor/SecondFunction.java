/*
 * Implements SECOND: returns null for a null argument, otherwise converts the argument to a date
 * and returns its seconds field.
 */
package ZenraTor;

public class SecondFunction extends AbstractFunction
{
    public SecondFunction() {
        super("SECOND", java.sql.Types.INTEGER, 1, 1);
    }
    
    @Override
    public Object evaluate(final EvalContext evalContext, final Object[] args) throws Exception {
        checkArguments(args);
        if (isNull(args[0])) {
            return null;
        }
        return ValueConverters.asDate(args[0], new CalendarDate()).getSecond();
    }
}
