package ZenraTor;

/**
 * The column layouts the remoting host gives the INFORMATION_SCHEMA tables and the tables it
 * serves.
 */
public interface ColumnCatalog {

    /**
     * Declared to throw any Exception, so callers must handle checked failures.
     */
    public ColumnDescriptor[] getColumns(String catalog, String schema, String table, String column) throws Exception;
}
