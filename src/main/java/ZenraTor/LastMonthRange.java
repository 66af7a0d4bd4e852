/*
 * Supplies the LAST_MONTH range as two DATETIME literals converted through the query context's
 * right subquery. The start moves the current date back with addMonths(-1) and takes day 1 at
 * 00:00:00 of that month; the end takes day 1 at 00:00:00 of the current date's month.
 */
package ZenraTor;

class LastMonthRange extends DateRangeBase {
   public LastMonthRange(QueryContext queryContext) {
      super(queryContext);
   }

   @Override
   public String getName() {
      return "LAST_MONTH";
   }

   @Override
   public Literal getStart() {
      CalendarDate nowDate = new CalendarDate();
      nowDate.addMonths(-1);
      CalendarDate monthStartDate = new CalendarDate(nowDate.getYear(), nowDate.getMonth(), 1, 0, 0, 0);
      return new Literal(DataType.DATETIME, context.getRightSubquery().convert(monthStartDate));
   }

   @Override
   public Literal getEnd() {
      CalendarDate nowDate = new CalendarDate();
      CalendarDate monthEndDate = new CalendarDate(nowDate.getYear(), nowDate.getMonth(), 1, 0, 0, 0);
      return new Literal(DataType.DATETIME, context.getRightSubquery().convert(monthEndDate));
   }
}
