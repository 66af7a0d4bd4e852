package ZenraTor;

/**
 * Date range class to extend DateRangeBase for "last n months" 
 * 
 */
class LastNMonthsRange extends DateRangeBase {

  /**
   * Creates a LastNMonthsRange.
   */
  public LastNMonthsRange(QueryContext i_context) {
    super(i_context);
  }
  
  /**
   * Returns the name of this range.
   * @return Name
   */
  @Override
  public String getName() {
	return "LAST_N_MONTHS";
  }
  
  @Override
  public Literal getStart() {
	CalendarDate earliestDate = new CalendarDate();
	// The start is the first midnight of the month n months back; for example, with n = 3 during
	// May, the start is February 1 at 00:00.
	earliestDate.addMonths(-1 * count);
	CalendarDate firstDayOfMonth = new CalendarDate(earliestDate.getYear(), earliestDate.getMonth(), 1, 0, 0, 0);
	return new Literal(DataType.DATETIME, context.getRightSubquery().convert(firstDayOfMonth));
  }
  
  @Override
  public Literal getEnd() {
	CalendarDate thisDate = new CalendarDate();
	// The end is the first moment of the current month, so the range excludes the current month
	// and covers exactly n whole months.
	CalendarDate firstDayOfCurrentMonth = new CalendarDate(thisDate.getYear(), thisDate.getMonth(), 1, 0, 0, 0);
	return new Literal(DataType.DATETIME, context.getRightSubquery().convert(firstDayOfCurrentMonth));
  }
}
