package ZenraTor;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * A local date and time. Months are 1-based, getDayOfWeek is 0 for Sunday to 6 for Saturday,
 * and ticks count 100 ns units from 0001-01-01, so 1970-01-01 UTC is 621355968000000000.
 */
public class CalendarDate
{
  private static final long EPOCH_TICKS = 621355968000000000L;
  private LocalDateTime value;
  private int kind;

  public CalendarDate()
  {
    // This reads the static clock, so replacing clock fixes what now() and today() see.
    this.value = LocalDateTime.now(clock);
  }

  public CalendarDate(int year, int month, int day)
  {
    this(year, month, day, 0, 0, 0, 0);
  }

  public CalendarDate(int year, int month, int day, int hour, int minute, int second)
  {
    this(year, month, day, hour, minute, second, 0);
  }

  public CalendarDate(int year, int month, int day, int hour, int minute, int second, int millis)
  {
    // millis must be 0 to 999. Larger values reach LocalDateTime.of as more than 999999999
    // nanoseconds and throw DateTimeException.
    this.value = LocalDateTime.of(year, month, day, hour, minute, second, millis * 1000000);
  }

  public static CalendarDate now()
  {
    return new CalendarDate();
  }

  public static CalendarDate today()
  {
    CalendarDate d = new CalendarDate();
    // The time is dropped, giving midnight of the current day.
    return new CalendarDate(d.getYear(), d.getMonth(), d.getDay());
  }

  public int getYear() { return this.value.getYear(); }
  public int getMonth() { return this.value.getMonthValue(); }
  public int getDay() { return this.value.getDayOfMonth(); }
  public int getHour() { return this.value.getHour(); }
  public int getMinute() { return this.value.getMinute(); }
  public int getSecond() { return this.value.getSecond(); }
  public int getMillis() { return this.value.getNano() / 1000000; }

  public int getDayOfWeek()
  {
    // ISO numbers Monday 1 to Sunday 7; % 7 maps Sunday to 0 and leaves the rest unchanged.
    return this.value.getDayOfWeek().getValue() % 7;
  }

  public int getLastDayOfMonth()
  {
    return this.value.toLocalDate().lengthOfMonth();
  }

  public void addDays(int days)
  {
    this.value = this.value.plusDays(days);
  }

  /**
   * A day past the end of the new month is moved back to its last day (Jan 31 + 1 month = Feb 28).
   */
  public void addMonths(int months)
  {
    this.value = this.value.plusMonths(months);
  }

  public void addYears(int years)
  {
    this.value = this.value.plusYears(years);
  }

  public Date toDate()
  {
    return Date.from(this.value.atZone(zone()).toInstant());
  }

  public long getTicks()
  {
    long seconds = this.value.atZone(zone()).toEpochSecond();
    // 1970-01-01 00:00:00.5 in UTC (kind 1) gives 621355968000000000 + 5000000. Nanoseconds below
    // 100 are dropped.
    return EPOCH_TICKS + seconds * 10000000L + this.value.getNano() / 100;
  }

  public static CalendarDate utcNow()
  {
    CalendarDate d = new CalendarDate();
    d.value = LocalDateTime.now(ZoneOffset.UTC);
    return d;
  }

  /**
   * Reads 'yyyy-MM-dd', optionally followed by ' HH:mm:ss' (or 'T') and a fraction.
   */
  public static CalendarDate parse(String text)
  {
    // A space becomes 'T' so both forms go through ISO parsing. Bad text throws
    // DateTimeParseException.
    String s = text.trim().replace(' ', 'T');
    CalendarDate d = new CalendarDate();
    d.value = s.indexOf('T') < 0 ? LocalDate.parse(s).atStartOfDay() : LocalDateTime.parse(s);
    return d;
  }

  /**
   * Reads the text with a java.text.SimpleDateFormat pattern, such as 'dd/MM/yyyy HH:mm'.
   */
  public static CalendarDate parse(String text, String pattern) throws ParseException
  {
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    // Parsing is strict, so 31/02/2024 throws ParseException instead of rolling into March.
    format.setLenient(false);
    CalendarDate d = new CalendarDate();
    // SimpleDateFormat reads in the default zone, so converting back with the same zone returns
    // the wall time as written.
    d.value = LocalDateTime.ofInstant(format.parse(text).toInstant(), ZoneId.systemDefault());
    return d;
  }

  /**
   * Whole days (unit 0, the one unit) from the other date to this one.
   */
  public long difference(CalendarDate other, int unit)
  {
    // unit is not read. Partial days are dropped, so 23:00 to 22:00 the next day is 0. If this
    // date is earlier, the count is negative.
    return ChronoUnit.DAYS.between(other.value, this.value);
  }

  /**
   * 'yyyy-MM-dd HH:mm:ss', with milliseconds when there are any.
   */
  @Override
  public String toString()
  {
    String s = this.value.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    // %03d pads, so 5 ms prints as .005.
    return getMillis() == 0 ? s : s + String.format(".%03d", getMillis());
  }

  public CalendarDate(Timestamp timestamp)
  {
    this.value = timestamp.toLocalDateTime();
  }

  public int compareTo(CalendarDate other)
  {
    return this.value.compareTo(other.value);
  }

  /**
   * 0 unspecified and 2 local are in the local time zone, 1 is UTC.
   */
  public void setKind(int kind)
  {
    this.kind = kind;
  }

  private ZoneId zone()
  {
    // Every kind but 1, including the unset 0, uses the system zone.
    return this.kind == 1 ? ZoneOffset.UTC : ZoneId.systemDefault();
  }

  /**
   * The driver's clock, which new CalendarDate() reads.
   */
  static Clock clock = Clock.systemDefaultZone();
}
