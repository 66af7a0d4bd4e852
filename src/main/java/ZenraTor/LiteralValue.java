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

    public DataType getType() {
        return this.type;
    }

    public String asString() {
        return this.text;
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
}
