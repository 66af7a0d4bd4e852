/*
 * Implements YEAR with exactly one argument and an INTEGER result. A null argument gives null.
 * Otherwise the value is converted into a CalendarDate and its year is returned boxed.
 */
package ZenraTor;

public class YearFunction extends AbstractFunction
{
    public YearFunction() {
        super("YEAR", java.sql.Types.INTEGER, 1, 1);
    }
    
    @Override
    public Object evaluate(final EvalContext evalContext, final Object[] args) throws Exception {
        this.checkArguments(args);
        if (this.isNull(args[0])) {
            return null;
        }
        return ValueConverters.asDate(args[0], new CalendarDate()).getYear();
    }
}
