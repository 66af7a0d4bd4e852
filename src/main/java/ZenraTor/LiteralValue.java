package ZenraTor;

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
     * A value of a bound parameter; a null value is the SQL NULL.
     */
    public LiteralValue(DataType type, Object value, Object precision) {
        this(value == null ? DataType.NULL : type, value == null ? null : value.toString());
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
            return Integer.parseInt(this.text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * A value of a JDBC type; a null value is the SQL NULL.
     */
    public LiteralValue(int sqlType, Object value, Object precision) {
        this(SqlUtil.toDataType(sqlType), value, precision);
    }

    /**
     * The JDBC type of the value's kind.
     */
    public int getSqlType() {
        switch (this.type) {
        case NUMBER:
            return java.sql.Types.NUMERIC;
        case STRING:
            return java.sql.Types.VARCHAR;
        case BOOLEAN:
            return java.sql.Types.BOOLEAN;
        case DATETIME:
            return java.sql.Types.TIMESTAMP;
        case NULL:
            return java.sql.Types.NULL;
        default:
            return java.sql.Types.OTHER;
        }
    }

    public boolean asBoolean(boolean defaultValue) {
        return StringUtils.toBoolean(this.text, defaultValue);
    }
}
