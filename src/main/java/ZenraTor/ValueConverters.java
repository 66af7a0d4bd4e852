package ZenraTor;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.UUID;

/**
 * Value conversion helpers for the JDBC layer.
 * 
 * These static helper methods convert raw Java objects into standard JDBC types 
 * like Timestamp, Date, Time, UUID, byte[], and String.
 */
class ValueConverters {
	/**
	 * Converts an object to a java.sql.Timestamp.
	 * 
	 * Handles CalendarDate, Timestamp and generic Date objects; any other value
	 * yields a fixed fallback timestamp.
	 * 
	 * @param value The raw value.
	 * @return The Timestamp, or null if input was null.
	 */
	public static Timestamp toTimestamp(Object value) throws DriverException {
		if (value == null)
			return null;

		Timestamp retVal;
		if (value instanceof CalendarDate) {
			CalendarDate ts1 = (CalendarDate) value;
			retVal = new Timestamp(ts1.toDate().getTime());
			// Ticks count 100 ns units, so the remainder modulo 10,000,000 is the sub-second part
			// and times 100 gives nanos; e.g. 12,345,678 ticks gives 2,345,678 * 100 = 234,567,800
			// ns.
			int nanos = (int) (ts1.getTicks() % 10000000) * 100;
			// A negative tick count leaves a negative remainder, and setNanos only accepts
			// 0..999,999,999, so it is moved into range.
			if (nanos < 0)
				nanos += 1000000000;
			retVal.setNanos(nanos);
		} else if (value instanceof Timestamp) {
			// The caller's instance is returned as is, so changes to it are seen by the caller.
			retVal = (Timestamp) value;
		} else if (value instanceof java.util.Date) {
			retVal = new Timestamp(((java.util.Date) value).getTime());
		} else
			retVal = new Timestamp(1,1,1,0,0,0,0);
		return retVal;
	}

	/**
	 * Converts an object to a java.sql.Date.
	 * 
	 * @param value The raw value.
	 * @return The Date, or null if input was null.
	 */
	public static java.sql.Date toSqlDate(Object value) throws DriverException {
		if (value == null)
			return null;

		java.sql.Date retVal;
		if (value instanceof CalendarDate) {
			retVal = new java.sql.Date(((CalendarDate) value).toDate().getTime());
		} else if (value instanceof java.sql.Date) {
			retVal = (java.sql.Date) value;
		} else if (value instanceof java.util.Date) {
			retVal = new java.sql.Date(((java.util.Date) value).getTime());
		} else
			retVal = new java.sql.Date(0);
		return retVal;
	}

	/**
	 * Converts an object to a java.sql.Time.
	 * 
	 * CalendarDate ticks are turned into milliseconds since the Unix epoch.
	 * 
	 * @param value The raw value.
	 * @return The Time, or null if input was null.
	 */
	public static Time toTime(Object value) throws DriverException {
		if (value == null)
			return null;

		Time retVal;
		if (value instanceof CalendarDate) {
			// The constant is the tick count at 1970-01-01, and dividing 100 ns ticks by 10,000
			// gives milliseconds since the Unix epoch.
			retVal = new Time((((CalendarDate) value).getTicks() - 621355968000000000L) / 10000);
		} else if (value instanceof TimeValue) {
			retVal = ((TimeValue) value).toTime();
		} else if (value instanceof Time) {
			retVal = (Time) value;
		} else if (value instanceof java.util.Date) {
			retVal = new Time(((java.util.Date) value).getTime());
		} else
			retVal = new Time(0);
		return retVal;
	}

	/**
	 * Builds a UUID from a 16-byte array or a String.
	 */
	public static UUID toUuid(Object value) throws DriverException {
		if (value == null)
			return null;

		UUID result;
		// Only exactly 16 bytes are decoded; arrays of any other length fall through and yield
		// null.
		if (value instanceof byte[] && ((byte[]) value).length == 16) {
			// Each byte is masked after shifting so that sign extension of negative bytes cannot
			// set the higher bits; bytes 0-7 form the most significant long and bytes 8-15 the
			// least, big-endian.
			result = new UUID(
					(long) ((byte[]) value)[0] << 56 & -72057594037927936L | (long) ((byte[]) value)[1] << 48
							& 71776119061217280L | (long) ((byte[]) value)[2] << 40 & 280375465082880L
							| (long) ((byte[]) value)[3] << 32 & 1095216660480L | (long) ((byte[]) value)[4] << 24
							& 4278190080L | (long) ((byte[]) value)[5] << 16 & 16711680L
							| (long) ((byte[]) value)[6] << 8 & 65280L | (long) ((byte[]) value)[7] & 255L,
					(long) ((byte[]) value)[8] << 56 & -72057594037927936L | (long) ((byte[]) value)[9] << 48
							& 71776119061217280L | (long) ((byte[]) value)[10] << 40 & 280375465082880L
							| (long) ((byte[]) value)[11] << 32 & 1095216660480L | (long) ((byte[]) value)[12] << 24
							& 4278190080L | (long) ((byte[]) value)[13] << 16 & 16711680L
							| (long) ((byte[]) value)[14] << 8 & 65280L | (long) ((byte[]) value)[15] & 255L);
		} else if (value instanceof String)
			result = UUID.fromString((String) value);
		else
			result = null;
		return result;
	}

	/**
	 * Normalizes incoming strings or byte structures into byte arrays.
	 */
	public static byte[] toBytes(Object value) throws SQLException {
		// An empty string is treated like null.
		if (value == null || value.equals(""))
			return null;
		if (value instanceof byte[]) {
			// The same array is returned, not a copy.
			return (byte[]) value;
		}
		// Anything that is not already a byte array is parsed from its toString form.
		return BinaryParser.parse(value.toString());
	}

	/**
	 * Converts a value to its String form.
	 */
	public static String toText(Object value) throws DriverException {
		if (value == null)
			return null;
		if (value instanceof String)
			return (String) value;
		return String.valueOf(value);
	}

	/**
	 * The text of a value, or the default for null; numbers print without an exponent.
	 */
	public static String asString(Object value, String defaultValue) {
		if (value == null)
			return defaultValue;
		if ((value instanceof Double || value instanceof Float) && Double.isFinite(((Number) value).doubleValue()))
			return new BigDecimal(value.toString()).toPlainString();
		if (value instanceof BigDecimal)
			return ((BigDecimal) value).toPlainString();
		return value.toString();
	}

	/**
	 * The following converters give the default for null and raise a ConversionException for
	 * text that is not a number.
	 */
	public static int toInt(Object value, int defaultValue) throws DriverException {
		return value == null ? defaultValue : toNumber(value).intValue();
	}

	public static long asLong(Object value, long defaultValue) throws DriverException {
		return value == null ? defaultValue : toNumber(value).longValue();
	}

	public static double toDouble(Object value, double defaultValue) throws DriverException {
		return value == null ? defaultValue : toNumber(value).doubleValue();
	}

	private static Number toNumber(Object value) throws DriverException {
		if (value instanceof Number)
			return (Number) value;
		try {
			return new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			throw ErrorFactory.create("Function", ErrorFactory.localize("The value '{0}' is not a number.", value));
		}
	}

	/**
	 * A date, or the default for null and for a value that is not a date.
	 */
	public static CalendarDate asDate(Object value, CalendarDate defaultValue) {
		if (value instanceof CalendarDate)
			return (CalendarDate) value;
		try {
			return value instanceof String ? CalendarDate.parse((String) value) : defaultValue;
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}
}
