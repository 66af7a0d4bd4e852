/*
 * Implements a five-argument SQL function that builds a timestamp from year, month, day, hour and
 * minute, with seconds fixed at zero. evaluate first converts each argument to an int, turning any
 * conversion failure into a localized error that names that part, and then range-checks all five
 * before building the CalendarDate.
 */
package ZenraTor;

public class SmallDateTimeFromPartsFunction extends AbstractFunction
{
	public SmallDateTimeFromPartsFunction() {
		super("SMALLDATETIMEFROMPARTS", java.sql.Types.TIMESTAMP, 5, 5);
	
	}

	@Override
	public Object evaluate(EvalContext context, Object[] parameterValues) throws Exception
	{
		checkArguments(parameterValues);
		
		int year, month, day, hour, min;
		
		try
        {
        	// The caught exception is replaced by the part-specific message, so the caller learns
        	// which argument was bad rather than seeing the conversion error.
        	year = ValueConverters.toInt(parameterValues[0], 0);
        }
        catch (Exception ex)
        {
            throw ErrorFactory.create("Function", ErrorFactory.localize("Year is not a valid value."));
        }
        
		try
        {
        	month = ValueConverters.toInt(parameterValues[1], 0);
        }
        catch (Exception ex)
        {
            throw ErrorFactory.create("Function", ErrorFactory.localize("Month is not a valid value."));
        }
        
        try
        {
        	day = ValueConverters.toInt(parameterValues[2], 0);
        }
        catch (Exception ex)
        {
            throw ErrorFactory.create("Function", ErrorFactory.localize("Day is not a valid value."));
        }
        
		try
        {
        	hour = ValueConverters.toInt(parameterValues[3], 0);
        }
        catch (Exception ex)
        {
            throw ErrorFactory.create("Function", ErrorFactory.localize("Hour is not a valid value."));
        }

		try
        {
        	min = ValueConverters.toInt(parameterValues[4], 0);
        }
        catch (Exception ex)
        {
            throw ErrorFactory.create("Function", ErrorFactory.localize("Minutes is not a valid value."));
        }

		if (year < 0)
			throw ErrorFactory.create("Function", ErrorFactory.localize("Year is not a valid value."));
        
		if (month < 1 || month > 12)
			throw ErrorFactory.create("Function", ErrorFactory.localize("Month is not a valid value."));
		
		// Day is checked only against 1..31, not against the month's length, so day 31 with month
		// 2 passes here and its outcome rests on CalendarDate.
		if (day < 1 || day > 31)
			throw ErrorFactory.create("Function", ErrorFactory.localize("Day is not a valid value."));
		
		if (hour < 0 || hour > 23)
			throw ErrorFactory.create("Function", ErrorFactory.localize("Hour is not a valid value."));
		
		if (min < 0 || min > 59)
			throw ErrorFactory.create("Function", ErrorFactory.localize("Minutes is not a valid value."));
		
		// Seconds are passed as zero, so minutes are the finest precision this function yields.
		return new CalendarDate(year, month, day, hour, min, 0);
	}
}
