package ZenraTor;

/**
 * A column a statement names, such as the column a parameter of an INSERT is for.
 */
public class ColumnInfo {
    private final String name;

    /**
     * The name is kept as written in the statement, with no change of case.
     */
    public ColumnInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
