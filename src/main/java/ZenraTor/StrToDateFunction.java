/*
 * Implements STRTODATE, which takes exactly a value and a format, converts both to strings and
 * parses them with CalendarDate.parse. A null value or any parse exception yields null rather than
 * an error.
 */
package ZenraTor;

public class StrToDateFunction extends AbstractFunction
{
	public StrToDateFunction()
	{
		super("STRTODATE", java.sql.Types.TIMESTAMP, 2, 2);
	}

    @Override
    public Object evaluate(EvalContext context, Object[] params) throws Exception
    {
        checkArguments(params);
        if(isNull(params[0]))
            return null;
        String value = ValueConverters.asString(params[0], "");
        String format = ValueConverters.asString(params[1], "");
        try
        {
            return CalendarDate.parse(value, format);
        }
        catch(Exception e)
        {
            return null;
        }
    }
}
