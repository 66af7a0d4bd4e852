/*
 * Date range THIS_YEAR, from midnight on January 1 of the current year to midnight on January 1 of
 * the next year. Each bound is converted through the context's right subquery into a DATETIME
 * literal.
 */
package ZenraTor;

class ThisYearRange
  extends DateRangeBase
{
  public ThisYearRange(QueryContext queryContext)
  {
    super(queryContext);
  }
  
  @Override
  public String getName()
  {
    return "THIS_YEAR";
  }
  
  @Override
  public Literal getStart()
  {
    CalendarDate d = new CalendarDate();
    
    CalendarDate l = new CalendarDate(d.getYear(), 1, 1, 0, 0, 0);
    
    return new Literal(DataType.DATETIME, this.context.getRightSubquery().convert(l));
  }
  
  @Override
  public Literal getEnd()
  {
    CalendarDate d = new CalendarDate();
    // The year is advanced before the date is built, so in year Y the end is Y+1-01-01 00:00:00.
    d.addYears(1);
    
    CalendarDate l = new CalendarDate(d.getYear(), 1, 1, 0, 0, 0);
    
    return new Literal(DataType.DATETIME, this.context.getRightSubquery().convert(l));
  }
}
