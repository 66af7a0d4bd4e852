package ZenraTor;

/**
 * A catalog, as the provider lists them.
 */
public class TableType {
    private final String name;

    public TableType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public static TableType[] fromNames(String[] names) {
        TableType[] result = new TableType[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = new TableType(names[i]);
        }
        return result;
    }

    public TableType(String name, String description) {
        this(name);
    }
}
