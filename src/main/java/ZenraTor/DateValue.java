package ZenraTor;

import java.sql.Date;
import java.time.LocalDate;

/**
 * A calendar date without a time of day.
 */
public class DateValue {
    private final LocalDate value;

    private DateValue(LocalDate value) {
        this.value = value;
    }

    public static DateValue create(Date date) {
        return new DateValue(date.toLocalDate());
    }

    /**
     * Dates are compared by calendar day only, because the time part of the java.sql.Date was
     * dropped by toLocalDate.
     */
    public int compareTo(DateValue other) {
        return this.value.compareTo(other.value);
    }
}
