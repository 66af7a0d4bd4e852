/*
 * A date range covering the last count whole calendar years. It starts on January 1 of the year
 * count years back and ends on January 1 of the current year, and both bounds become DATETIME
 * literals.
 */
package ZenraTor;

class LastNYearsRange extends DateRangeBase {
    
    public LastNYearsRange(QueryContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "LAST_N_YEARS";
    }
    
    @Override
    public Literal getStart() {
        CalendarDate todayStart = new CalendarDate();
        // With count 2 in year Y, the date moves to year Y-2, and the next line resets it to
        // January 1 of Y-2 at midnight.
        todayStart.addYears(-1*super.count);
        todayStart = new CalendarDate(todayStart.getYear(), 1, 1, 0, 0, 0);
        
        return new Literal(DataType.DATETIME, context.getRightSubquery().convert(todayStart));
    }
    
    @Override
    public Literal getEnd() {
        CalendarDate todayStart = new CalendarDate();
        todayStart = new CalendarDate(todayStart.getYear(), 1, 1, 0, 0, 0);
        
        return new Literal(DataType.DATETIME, context.getRightSubquery().convert(todayStart));
    }
}
