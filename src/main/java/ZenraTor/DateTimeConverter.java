/*
 * Builds and applies converters for date and time columns. create picks a converter from the
 * column's JDBC type, adjusts copies of the connection's format settings, and chooses what empty
 * input returns. convert then parses a raw string toward the requested JDBC type: it reformats for
 * VARCHAR targets, extracts the time of day from timestamps, and anchors times to a fixed date
 * when a timestamp is wanted.
 */
package ZenraTor;

import java.sql.Types;

class DateTimeConverter extends ColumnConverter {

  /**
   * Year 1, month 1, day 1 at midnight. It is returned for empty input when MinimumDateTime is set
   * or the column is not nullable.
   */
  private static CalendarDate MIN_DATE = new CalendarDate(1, 1, 1, 0, 0, 0, 0);

  private CalendarDate nullValue;

  protected boolean keepRawString;

  /**
   * Create a column value converter.
   * 
   * @param conn Contains the runtime environment.
   * @param column The column; its type picks the converter. It must not be null.
   * @return A column value converter.
   * @throws DriverException Indicates there is an error.
   */
  public static DateTimeConverter create(QueryContext conn, ColumnDescriptor column)
      throws DriverException {
    if (conn == null) {
      throw new IllegalArgumentException("Parameter conn is null");
    }

    DateFormatSettings tf = null, ltf = null;
    tf = formatSettings(conn);
    ltf = localFormatSettings(conn);

    boolean minDefault = conn.getBooleanOption("MinimumDateTime", false);

    DateTimeConverter converter = null;
    // Only TIME, TIMESTAMP and DATE create a converter; any other type leaves it null and init
    // below throws.
    switch (column.getType()) {
      case Types.TIME:
        converter = new TimeConverter();
        // The shared settings are copied before a fixed format is set, so other converters built
        // from the same connection keep the original formats.
        tf = tf.copy();
        tf.setFormat("HH:mm:ss.fff");
        tf.setTimeFormat("HH:mm:ss.fff");
        // True only when the KeepRawStringDataTypes option lists TIME.
        converter.keepRawString =
            containsType(conn.getStringOption("KeepRawStringDataTypes"),
                "TIME");
        break;
      case Types.TIMESTAMP:
        converter = new DateTimeConverter();
        converter.setUseRsbTime(conn.getBooleanValue(ConfigKey.UseRSBTime,
            false));
        String independent = column.getProperty("useIndependentTime");
        // With useIndependentTime true, the local settings are copied and marked non-local for
        // this column only.
        if (StringUtils.toBoolean(independent, false) == true) {
          ltf = ltf.copy();
          ltf.setLocal(false);
        }
        break;
      case Types.DATE:
        converter = new DateTimeConverter();
        tf = tf.copy();
        tf.setFormat("yyyy-MM-dd");
        tf.setDateFormat("yyyy-MM-dd");
        break;
    }

    converter.init(column, tf, ltf);

    // MinimumDateTime overrides nullability: a nullable column with the option on still yields
    // MIN_DATE for empty strings.
    if (minDefault)
      converter.nullValue = MIN_DATE;
    else {
      if (column != null)
        converter.nullValue = column.isNullable() ? null : MIN_DATE;
    }

    return converter;
  }

  @Override
  public Object convert(String value, int targetJdbcType, int targetRsType)
      throws DriverException {
    int typeIn = this.column.getType();

    if (targetJdbcType == Types.VARCHAR) {
      Object obj = parser.parse(value, typeIn, targetRsType);
      return formatter.format(obj);
    }

    // An empty timestamp string skips this branch and returns nullValue below.
    if (typeIn == Types.TIMESTAMP && targetJdbcType == Types.TIME && !StringUtils.isEmpty(value)) {
      CalendarDate date =
          (CalendarDate) parser.parse(value, Types.TIMESTAMP, targetRsType);
      int hour = date.getHour();
      // Keeps only hour, minute, second and millis, moved to year 1, month 1, day 1. For example,
      // a timestamp whose time is 13:45:10.250 becomes 13:45:10.250 on that fixed day.
      date = new CalendarDate(1, 1, 1, hour, date.getMinute(), date.getSecond(), date.getMillis());
      date.setKind(2);
      return date;
    }

    // Empty input reaches here on every path except VARCHAR targets, which parse even empty
    // strings.
    if (StringUtils.isEmpty(value))
      return nullValue;

    if (typeIn == Types.DATE && targetJdbcType == Types.TIMESTAMP)
      return parser.parse(value, Types.DATE, targetRsType);

    if (typeIn == Types.TIME && targetJdbcType == Types.TIMESTAMP) {
      Object obj = parser.parse(value, Types.TIME, targetRsType);
      if (obj instanceof CalendarDate) {
        CalendarDate cd = (CalendarDate) obj;
        // Times become timestamps on year 1900, month 1, day 1. CalendarDate and TimeValue results
        // are mapped alike, and any other parse result is returned unchanged.
        return new CalendarDate(1900, 1, 1, cd.getHour(), cd.getMinute(), cd.getSecond(), cd.getMillis());
      } else if (obj instanceof TimeValue) {
        TimeValue dt = (TimeValue) obj;
        return new CalendarDate(1900, 1, 1, dt.getHour(), dt.getMinute(), dt.getSecond(), dt.getMillis());
      } else
        return obj;
    }

    if (typeIn == Types.TIME && targetJdbcType == Types.DATE) {
      throw ErrorFactory.create("ParseException",
          "The conversion from time to DATE is unsupported.", new Object[0]);
    }

    return parser.parse(value, targetJdbcType, targetRsType);
  }
}
