/*
 * Implements a SUBSTRING of two or three arguments that returns a VARCHAR, with positions counted
 * from 1. A null source gives null, and a start past the end gives an empty string.
 */
package ZenraTor;

/**
 * SUBSTRING function; the first character has position 1.
 * 
 * 
 */
public class SubstringFunction extends AbstractFunction
{
	/**
	 * Creates the function.
	 */
	public SubstringFunction()
	{
		super("SUBSTRING", java.sql.Types.VARCHAR, 2, 3);
	}

	/**
	 * {@inheritDoc}
	 */
	public Object evaluate(EvalContext context, Object[] args) throws Exception
	{
		checkArguments(args);

		if (isNull(args[0]))
		{
			return null;
		}

		final String strIn = ValueConverters.asString(args[0], null);
		int iStart = -1;
		iStart = ValueConverters.toInt(args[1], 0) - 1;

		// A start of 0 or below is clamped to the first character.
		if (iStart < 0)
		{
			iStart = 0;
		}

		if (iStart >= strIn.length())
		{
			return "";
		}

		int iCount = strIn.length() - iStart;
		if (args.length > 2)
		{
			iCount = ValueConverters.toInt(args[2], 0);
		}

		if (iCount < 0)
		{
			throw ErrorFactory.create("Function", ErrorFactory.localize(
			"You must specify a positive number for the length."));
		}

		// For example, ("hello", 2, 3) gives iStart 1 and end min(5, 4) = 4, which yields "ell". A
		// length that runs past the end is clipped to the string's length.
		return strIn.substring(iStart, Math.min(strIn.length(), iStart + iCount));
	}
}
