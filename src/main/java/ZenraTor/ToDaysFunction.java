/*
 * SQL function TO_DAYS that turns a date into a day count. A date on or after 1582-10-15 gets its
 * difference from that date plus a fixed offset, a null date yields null, and an earlier date
 * raises an error.
 */
package ZenraTor;

public class ToDaysFunction
  extends AbstractFunction
{
  private static CalendarDate GREGORIAN_START_DATE = new CalendarDate(1582, 10, 15, 0, 0, 0);
  
  private static int EPOCH_OFFSET = 578101;
  
  public ToDaysFunction()
  {
    super("TO_DAYS", java.sql.Types.INTEGER, 1, 1);
  }
  
  @Override
  public Object evaluate(EvalContext context, Object[] args)
    throws Exception
  {
    checkArguments(args);
    
    CalendarDate date = ValueConverters.asDate(args[0], null);
    if (date == null) {
      return null;
    }
    if (date.getTicks() >= GREGORIAN_START_DATE.getTicks())
    {
      // A date equal to the start date has zero difference and so returns 578101.
      int days = (int)date.difference(GREGORIAN_START_DATE, 0);
      return Integer.valueOf(days + EPOCH_OFFSET);
    }
    throw ErrorFactory.create("Function", "The parameter '{0}' shouldn't be earlier than 1582-10-15, since for date earlier than 1582-10-15, the TO_DAYS function is not reliable.", new Object[] { date.toString() });
  }
}
