package ZenraTor;

/**
 * A column a value is bound to: its name, its server type and its size.
 */
public class ColumnBinding {
    public final String name;
    /**
     * May be null; it is passed as given to the sizing of the column.
     */
    public final Integer size;
    private final HiveType type;

    public ColumnBinding(String name, HiveType type, Integer size) {
        this.name = name;
        this.type = type;
        this.size = size;
    }

    public HiveType getType() {
        return this.type;
    }
}
