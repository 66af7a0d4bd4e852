package ZenraTor;

import java.sql.Types;

/**
 * A constant of the SQL text, kept as its text and its kind.
 */
public class LiteralValue {
    private final DataType type;
    private final String text;

    public LiteralValue(DataType type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * A value of a bound parameter, with its type's size where known; a null value is the SQL
     * NULL.
     */
    public LiteralValue(DataType type, Object value, PrecisionInfo precision) {
        // A null value forces type NULL and null text, whatever type was passed.
        this(value == null ? DataType.NULL : type, value == null ? null : value.toString());
        this.value = value;
        this.precision = precision;
    }

    public DataType getType() {
        return this.type;
    }

    public String asString(String defaultValue) {
        return this.text == null ? defaultValue : this.text;
    }

    /**
     * The value as an int, or the default when it is not a whole number.
     */
    public int asInt(int defaultValue) {
        try {
            // Surrounding spaces are ignored; null text, 1.5 or 2147483648 give the default.
            return Integer.parseInt(this.text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Set only by the bound-parameter constructors; null for a literal from SQL text.
     */
    private Object value;
    private PrecisionInfo precision;

    public static LiteralValue nullValue() {
        return new LiteralValue(DataType.NULL, null);
    }

    /**
     * A bound parameter's value, else the text.
     */
    public Object getValue() {
        // A literal from SQL text returns its text; a bound parameter returns the object it was
        // bound with.
        return this.value == null ? this.text : this.value;
    }

    public PrecisionInfo getPrecisionInfo() {
        return this.precision;
    }

    /**
     * The JDBC type: a number is a DOUBLE kept as its text.
     */
    public int getTypeCode() {
        switch (this.type) {
        // A number reports DOUBLE even for whole text such as 42.
        case NUMBER: return Types.DOUBLE;
        case STRING: return Types.VARCHAR;
        case BOOLEAN: return Types.BOOLEAN;
        case DATETIME: return Types.TIMESTAMP;
        case NULL: return Types.NULL;
        default: return Types.OTHER;
        }
    }

    /**
     * A value of a JDBC type; a null value is the SQL NULL.
     */
    public LiteralValue(int sqlType, Object value, PrecisionInfo precision) {
        // SqlUtil chooses the kind from the JDBC type code.
        this(SqlUtil.toDataType(sqlType), value, precision);
    }

    public boolean asBoolean(boolean defaultValue) {
        return StringUtils.toBoolean(this.text, defaultValue);
    }
}
