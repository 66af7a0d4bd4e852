package ZenraTor;

/**
 * A data type as written: its name and the arguments in its parentheses.
 */
public class TypeSpec {
    private final String name;
    /**
     * Kept as text; the array is stored as passed, not copied.
     */
    private final String[] args;

    public TypeSpec(String name, String[] args) {
        this.name = name;
        this.args = args;
    }

    public String getName() {
        return this.name;
    }

    public String[] getArgs() {
        return this.args;
    }
}
