package ZenraTor;

/**
 * A stored procedure, as metadata calls list them. Impala reports none.
 */
public class ProcedureInfo {
    private final String description;

    /**
     * The description is kept as given, null included.
     */
    public ProcedureInfo(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }
}
