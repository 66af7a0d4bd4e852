package ZenraTor;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TruncFunction extends AbstractFunction
{
	public TruncFunction()
	{
		super("TRUNC", java.sql.Types.DECIMAL, 1, 2);
	}

	/**
	 * The driver truncates numbers; TRUNC of a date or of text is the server's.
	 */
	@Override
	public boolean matches(ColumnItem item)
	{
		return super.matches(item) && !((FunctionCall)item).getArguments().isEmpty()
				&& ((FunctionCall)item).getArguments().get(0).getValue().getType() == DataType.NUMBER;
	}

	@Override
	public Object evaluate(EvalContext evalContext, Object[] parms) throws Exception
	{
		int defScale = 0;
		BigDecimal val = null;
		checkArguments(parms);
		// A null input yields null rather than an error.
		if (isNull(parms[0]))
		{
			return null;
		}
		if (parms.length > 1)
		{
			// A null second argument falls back to scale 0.
			defScale = ValueConverters.toInt(parms[1], 0);
		}
		if (parms[0] instanceof BigDecimal)
		{
			val = (BigDecimal)parms[0];
		}
		else if (parms[0] instanceof String)
		{
			val = new BigDecimal((String) parms[0]);
		}
		else if (parms[0] instanceof Double)
		{
			// valueOf takes the double's shortest decimal form, so 0.29 stays 0.29 rather than
			// 0.28999999999999998002..., and truncation works on that.
			val = BigDecimal.valueOf(((Double) parms[0]).doubleValue());
		}
		else if (parms[0] instanceof Float)
		{
			val = new BigDecimal(((Float) parms[0]).toString());
		}
		else if (parms[0] instanceof Long)
		{
			val = new BigDecimal(((Long) parms[0]).longValue());
		}
		else if (parms[0] instanceof Integer)
		{
			val = new BigDecimal(((Integer) parms[0]).intValue());
		}
		else if (parms[0] instanceof Short)
		{
			val = new BigDecimal(((Short) parms[0]).shortValue());
		}
		else
		{
			throw ErrorFactory.create("Function", ErrorFactory.localize("The parameter is not a numeric."));
		}

		// RoundingMode.DOWN truncates toward zero, so 2.78 with scale 1 gives 2.7 and -2.78 gives
		// -2.7; a negative scale such as -1 turns 123 into 1.2E+2.
		return val.setScale(defScale, RoundingMode.DOWN);
	}

}
