/*
 * Implements ISDATE with one or two arguments. It gives 1 when the first argument parses as a
 * CalendarDate and 0 when parsing throws or the value is null or empty. A second argument, if
 * non-empty, is used as the format.
 */
package ZenraTor;

public class IsDateFunction extends AbstractFunction
{
	public IsDateFunction()
	{
		super("ISDATE", java.sql.Types.INTEGER, 1, 2);
	}
	
	@Override
	public Object evaluate(EvalContext context, Object[] args) throws Exception
	{
		checkArguments(args);
			
		if (isNull(args[0]))
			return 0;
			
		String date = ValueConverters.asString(args[0], null);
		String fmt = "";
			
		if (args.length > 1)
			fmt = ValueConverters.asString(args[1], null);
			
		if (date != null && date.length() > 0)
		{
			int result;
			
			try
			{
				// Only whether parsing succeeds matters here, and the parsed date is thrown away.
				if (fmt != null && fmt.length() > 0)
					CalendarDate.parse(date, fmt);
				else
					CalendarDate.parse(date);
				
				result = 1;
			}
			catch (Exception e)
			{
				result = 0;
			}
			
			return result;
		}		
		
		return "0";
	}
}
