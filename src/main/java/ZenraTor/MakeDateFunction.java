/*
 * Implements MAKEDATE, which takes a year and a day number within that year and returns a
 * CalendarDate, or null for null, non-numeric or out-of-range input.
 */
package ZenraTor;

public class MakeDateFunction extends AbstractFunction {
    public MakeDateFunction() {
        super("MAKEDATE", java.sql.Types.DATE, 2, 2);
    }

    @Override
    public Object evaluate(EvalContext context, Object args[]) throws Exception {
        checkArguments(args);
        if (isNull(args[0]) || isNull(args[1])) {
            return null;
        }

        // A non-numeric argument becomes -1 and so returns null below.
        int year = StringUtils.toInt(args[0] + "", -1);
        int dayOfYear = StringUtils.toInt(args[1] + "", -1);
        if (dayOfYear < 1 || year < 0 || year > 9999) {
            return null;
        }
        // Years 0–69 map to 2000–2069 and 70–99 to 1970–1999; year 5 with day 32 starts at
        // 2005-01-01 and adds 31 days.
        if (year < 70)
            year += 2000;
        if (year >= 70 && year <= 99)
            year += 1900;

        //Если превышает максимальное значение дней в году 31.12.9999
        CalendarDate calMaxDate = new CalendarDate(9999, 12, 31);
        CalendarDate cal = new CalendarDate(year, 1, 1);
        if ((dayOfYear - 1) > calMaxDate.difference(cal, 0))
            return null;

        cal.addDays(dayOfYear - 1);
        return cal;
    }
}
