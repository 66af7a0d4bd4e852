/*
 * Implements MONTH with exactly one argument. It returns null for a null value and otherwise the
 * month of the converted CalendarDate.
 */
package ZenraTor;

public class MonthFunction extends AbstractFunction
{
	public MonthFunction()
	{
		super("MONTH", java.sql.Types.INTEGER, 1, 1);
	}
	
	@Override
	public Object evaluate(EvalContext context, Object[] args) throws Exception
	{
		checkArguments(args);
			
		if (isNull(args[0]))
			return null;
			
		CalendarDate date = ValueConverters.asDate(args[0], new CalendarDate());
		return date.getMonth();
	}
}
