/*
 * Describes the THIS_MONTH date range as two datetime literals, converted through the query
 * context. The start is the first day of the month at 00:00:00. The end is the first day of the
 * following month at 00:00:00, so a date on 15 March gives 1 March and 1 April.
 */
package ZenraTor;

class ThisMonthPeriod extends DateRangeBase
{
    public ThisMonthPeriod(final QueryContext queryContext) {
        super(queryContext);
    }
    
    @Override
    public String getName() {
        return "THIS_MONTH";
    }
    
    @Override
    public Literal getStart() {
        final CalendarDate calendarDate = new CalendarDate();
        final CalendarDate monthStart = new CalendarDate(calendarDate.getYear(), calendarDate.getMonth(), 1, 0, 0, 0);
        return new Literal(DataType.DATETIME, this.context.getRightSubquery().convert(monthStart));
    }
    
    @Override
    public Literal getEnd() {
        final CalendarDate calendarDate = new CalendarDate();
        // The month is advanced before the year and month are read back, so both parts of the end
        // date come from the advanced date.
        calendarDate.addMonths(1);
        final CalendarDate monthStart = new CalendarDate(calendarDate.getYear(), calendarDate.getMonth(), 1, 0, 0, 0);
        return new Literal(DataType.DATETIME, this.context.getRightSubquery().convert(monthStart));
    }
}
