package ZenraTor;

/**
 * A session whose settings a statement's executor reads by name.
 */
public interface Session {

    /**
     * SessionContext matches the name in any case and returns null when it is not set.
     */
    public String getProperty(String name);

    /**
     * Sets the mapping's mapped columns, or leaves them null.
     */
    public void resolveColumns(ColumnMapping mapping) throws Exception;
}
