package ZenraTor;

/**
 * A side of a comparison that a context holds: it writes the values compared with, a date as
 * 'yyyy-MM-dd HH:mm:ss'.
 */
public class Subquery {

    public String convert(CalendarDate date) {
        // Each field is zero-padded: month 3 gives 03 and year 987 gives 0987. No fractional
        // seconds or zone are written.
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", date.getYear(), date.getMonth(), date.getDay(),
                date.getHour(), date.getMinute(), date.getSecond());
    }
}
