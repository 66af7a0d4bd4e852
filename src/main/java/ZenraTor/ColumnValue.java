package ZenraTor;

/**
 * The value bound to one parameter marker of a statement.
 */
public class ColumnValue {
    private final DataType dataType;
    private final Object value;

    /**
     * Values made this way have a null name and type 0.
     */
    public ColumnValue(DataType dataType, Object value) {
        this.dataType = dataType;
        this.value = value;
    }

    public DataType getDataType() {
        return this.dataType;
    }

    public Object getValue() {
        return this.value;
    }

    private String name;
    private int type;

    /**
     * A named value of a JDBC type.
     */
    public ColumnValue(String name, int type, Object value) {
        // dataType is left null here; the JDBC type is held in type.
        this(null, value);
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }
}
