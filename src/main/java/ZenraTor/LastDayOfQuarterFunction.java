/*
 * SQL function LDQUARTER returning the last day of the quarter that contains a date, defaulting to
 * today. The date can first be shifted by a number of quarters.
 */
package ZenraTor;

public class LastDayOfQuarterFunction
  extends AbstractFunction
{
  public LastDayOfQuarterFunction()
  {
    super("LDQUARTER", java.sql.Types.DATE, 1, 2);
  }
  
  @Override
  public Object evaluate(EvalContext context, Object[] args)
    throws Exception
  {
    checkArguments(args);
    CalendarDate date = ValueConverters.asDate(args[0], CalendarDate.today());
    if (args.length >= 2)
    {
      int quarters = ValueConverters.toInt(args[1], 0);
      date.addMonths(quarters * 3);
    }
    // move to the last month of the quarter
    date.addMonths(2 - (date.getMonth() - 1) % 3);
    // For May, (5 - 1) % 3 is 1, so one month is added; this lands in June and gives June 30.
    return new CalendarDate(date.getYear(), date.getMonth(), date.getLastDayOfMonth());
  }
}
