/*
 * Implements the MONTHNAME SQL function, which returns the English month name of a date argument
 * as a VARCHAR. The argument may already be a CalendarDate, or it is converted to one first.
 */
package ZenraTor;

public class MonthNameFunction extends AbstractFunction {
   private static String[] MONTH_NAMES
         = new String[]{"January", "February", "March", "April", "May", "June", "July", "August",
               "September", "October", "November", "December"};

   public MonthNameFunction() {
      super("MONTHNAME", java.sql.Types.VARCHAR, 1, 1);
   }

   @Override
   public Object evaluate(EvalContext ctx, Object[] args) throws Exception {
      // Both a null argument and one whose string form is empty yield null.
      if (!isNull(args[0])
            && ValueConverters.asString(args[0], null).length() > 0) {
         CalendarDate cal;
         if (args[0] instanceof CalendarDate) {
            cal = (CalendarDate)args[0];
         } else {
            // A value the converter cannot turn into a date yields null.
            cal = ValueConverters.asDate(args[0], null);
            if (cal == null) {
               return null;
            }
         }

         // Month numbers are taken as 1-based: a month of 3 reads MONTH_NAMES[2], "March"; a value
         // outside 1 to 12 would index out of bounds.
         return MONTH_NAMES[cal.getMonth() - 1];
      } else {
         return null;
      }
   }
}
