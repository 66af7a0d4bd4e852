/*
 * Builds both bounds from the clock at the moment each one is requested, truncated to midnight.
 * Each bound is converted through the context's right subquery and returned as a DATETIME literal,
 * so the end is the next day's midnight.
 */
package ZenraTor;

/**
 * TODAY: the range from the start of today to the start of tomorrow.
 */
class TodayRange extends DateRangeBase {
	

	public TodayRange(QueryContext qc) {
		super(qc);
	}

	@Override
	public String getName() {
		return "TODAY";
	}

	@Override
	public Literal getStart() {

		CalendarDate cd = new CalendarDate();
		cd = new CalendarDate(cd.getYear(), cd.getMonth(), cd.getDay(), 0, 0, 0);

		return new Literal( DataType.DATETIME, context.getRightSubquery().convert(cd));
	}

	@Override
	public Literal getEnd() {

		CalendarDate cd = new CalendarDate();
		cd.addDays(1);

		cd = new CalendarDate(cd.getYear(), cd.getMonth(), cd.getDay(), 0, 0, 0);

		return new Literal( DataType.DATETIME, context.getRightSubquery().convert(cd));
	}
}
