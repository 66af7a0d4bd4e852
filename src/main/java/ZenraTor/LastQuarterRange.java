/*
 * Supplies the previous calendar quarter as datetime literals, each converted through the
 * context's right subquery.
 */
package ZenraTor;

class LastQuarterRange extends DateRangeBase {
  public LastQuarterRange(QueryContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "LAST_QUARTER";
  }

  @Override
  public Literal getStart() {
    CalendarDate cd = new CalendarDate();
    // In May, (5-1)%3+3 = 4 months back reaches January, and the next line pins it to the 1st at
    // midnight.
    cd.addMonths((-1*((cd.getMonth()-1) % 3 + 3)));
    cd = new CalendarDate(cd.getYear(), cd.getMonth(), 1, 0, 0, 0);
    return new Literal(DataType.DATETIME, context.getRightSubquery().convert(cd));
  }

  @Override
  public Literal getEnd() {
    CalendarDate cd = new CalendarDate();
    // The end is the current quarter's start: in May, 4%3 = 1 month back gives April 1.
    cd.addMonths((-1*((cd.getMonth()-1) % 3)));
    cd = new CalendarDate(cd.getYear(), cd.getMonth(), 1, 0, 0, 0);
    return new Literal(DataType.DATETIME, context.getRightSubquery().convert(cd));
  }
}
