package ZenraTor;

/**
 * What a data provider does for a connection: open and close it, run statements and batches,
 * and answer metadata calls. ImpalaDataContext is the provider for Impala.
 */
public interface ConnectionProvider {

    public MetadataProvider getMetadataProvider() throws Exception;

    public void closeStatement(Statement statement) throws Exception;

    public boolean isAvailable() throws Exception;

    public Catalog[] getCatalogs() throws Exception;

    public SchemaInfo[] getSchemas(String catalog) throws Exception;

    /**
     * nameOrMask is a name or a pattern, and types limits the table types returned.
     */
    public TableEntry[] getTables(String catalog, String schema, String nameOrMask, String[] types) throws Exception;

    public ColumnDescriptor[] getColumns(String catalog, String schema, String table, String name) throws Exception;

    public ProcedureInfo[] getProcedures(String catalog, String schema, String name) throws Exception;

    public IndexInfo[] getIndexes(String catalog, String schema, String table, int index) throws Exception;

    public RequestRow[] getRequestRows(String catalog, String schema, String table) throws Exception;

    public ForeignKeyInfo[] getImportedKeys(String catalog, String schema, String table) throws Exception;

    public ExportedKeyInfo[] getExportedKeys(String catalog, String schema, String table) throws Exception;

    public Statement createStatement(QueryState s) throws Exception;

    public PreparedRequest prepare(Statement statement) throws Exception;

    public ResultSetReader execute(Statement stmt, ParameterValues args, int maxrows) throws Exception;

    public void verifyConnection() throws Exception;

    public void open() throws Exception;

    public void close() throws Exception;

    public void beginTransaction() throws Exception;

    public void setAutoCommit(boolean ax) throws Exception;

    public void commit() throws Exception;

    public void rollback() throws Exception;

    public void setTransactionIsolation(int tm) throws Exception;

    public void addBatch(Statement ps, CommandInfo command) throws Exception;

    public void addBatch(Statement ps, CommandInfo command, ParameterValues args) throws Exception;

    public void clearBatch() throws Exception;

    public int[] executeBatch() throws Exception;

    public int getBatchUpdateCount(int index);

    public Exception getBatchException(int index);

    public int getBatchErrorCount();
}
