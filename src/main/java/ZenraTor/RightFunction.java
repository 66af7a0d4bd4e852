/*
 * Implements a SQL RIGHT function that takes exactly two arguments and returns the last count
 * characters of a string, or null when either argument is null.
 */
package ZenraTor;

public class RightFunction extends AbstractFunction
{
  public RightFunction()
  {
    super("RIGHT", java.sql.Types.VARCHAR, 2, 2);
  }

  @Override
  public Object evaluate (EvalContext ec, Object[] arguments) throws Exception
  {
    checkArguments(arguments);
    if (isNull(arguments[0]) || isNull(arguments[1]))
    {
      return null;
    }
    else
    {
      String s = ValueConverters.asString(arguments[0], null);
      int count = ValueConverters.toInt(arguments[1], 0);
      String result = null;
      if (count < 0)
      {
        throw ErrorFactory.create("Function", ErrorFactory.localize("You must provide a positive number for the characters to count."));
      }
      else
      {
        // Clamping at zero returns the whole string when count exceeds its length: "abc" with 5
        // gives "abc", and with 2 gives "bc".
        result = s.substring(Math.max(0, s.length()-count), s.length());
      }
      return result;
    }
  }
}
