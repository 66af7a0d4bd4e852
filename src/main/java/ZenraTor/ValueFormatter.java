package ZenraTor;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;

/**
 * Reads value text as the Java class of a JDBC type, and writes values back as text. Dates and
 * times become CalendarDate: a TIMESTAMP is read with the local settings when they are local, else
 * with the general format as UTC; a DATE has no time and a TIME is on 1900-01-01.
 */
public class ValueFormatter {
    private final DateFormatSettings settings;
    private final DateFormatSettings localSettings;

    public ValueFormatter(DateFormatSettings settings, DateFormatSettings localSettings) {
        this.settings = settings;
        this.localSettings = localSettings;
    }

    /**
     * A scale of 0 or more sets the scale of a DECIMAL or NUMERIC value.
     */
    public Object parse(String text, int jdbcType, int scale) throws DriverException {
        switch (jdbcType) {
        case Types.DATE:
            return toDate(text, this.settings.getDateFormat(), 0);
        case Types.TIME:
            return toDate(text, this.settings.getTimeFormat(), 0);
        case Types.TIMESTAMP:
            // Kind 2 (local) with the local format when the local settings are local, else kind 1
            // (UTC) with the general format.
            return this.localSettings.isLocal() ? toDate(text, this.localSettings.getFormat(), 2)
                    : toDate(text, this.settings.getFormat(), 1);
        case Types.DECIMAL:
        case Types.NUMERIC:
            BigDecimal value = new BigDecimal(text.trim());
            // Rounded half up: 2.345 with scale 2 gives 2.35.
            return scale < 0 ? value : value.setScale(scale, RoundingMode.HALF_UP);
        default:
            return ThriftResultSet.convert(text, jdbcType);
        }
    }

    /**
     * A date in the general format; any other value as its text.
     */
    public String format(Object value) {
        if (!(value instanceof CalendarDate)) {
            return ValueConverters.asString(value, null);
        }
        CalendarDate d = (CalendarDate)value;
        // Milliseconds become nanoseconds for LocalDateTime: 123 ms is 123000000.
        return pattern(this.settings.getFormat()).format(LocalDateTime.of(d.getYear(), d.getMonth(), d.getDay(),
                d.getHour(), d.getMinute(), d.getSecond(), d.getMillis() * 1000000));
    }

    /**
     * kind is CalendarDate's: 0 unspecified, 1 UTC, 2 local.
     */
    private static CalendarDate toDate(String text, String pattern, int kind) throws DriverException {
        TemporalAccessor parsed;
        try {
            parsed = pattern(pattern).parse(text.trim());
        } catch (DateTimeParseException e) {
            // Only a mismatch with the format becomes a DriverException.
            throw new DriverException("ValueFormatter", "The value [" + text + "] does not have the format " + pattern + ".");
        }
        // A missing part is filled in: a time-only value lands on 1900-01-01, a date-only one at
        // 00:00.
        LocalDate date = parsed.query(TemporalQueries.localDate());
        LocalTime time = parsed.query(TemporalQueries.localTime());
        if (date == null) {
            date = LocalDate.of(1900, 1, 1);
        }
        if (time == null) {
            time = LocalTime.MIDNIGHT;
        }
        // Digits below a millisecond are dropped: .1234567 becomes 123 ms.
        CalendarDate result = new CalendarDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth(),
                time.getHour(), time.getMinute(), time.getSecond(), time.getNano() / 1000000);
        result.setKind(kind);
        return result;
    }

    private static DateTimeFormatter pattern(String pattern) {
        // .fff stands for a fraction of 0 to 9 digits with its dot, so HH:mm:ss.fff reads both
        // 10:15:30 and 10:15:30.5.
        int f = pattern.indexOf(".fff");
        if (f < 0) {
            return DateTimeFormatter.ofPattern(pattern);
        }
        return new DateTimeFormatterBuilder().appendPattern(pattern.substring(0, f))
                .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
                .appendPattern(pattern.substring(f + 4)).toFormatter();
    }

    /**
     * Reads numbers, which need no date formats.
     */
    public static final ValueFormatter numberParser = new ValueFormatter(null, null);
}
