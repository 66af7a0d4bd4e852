/*
 * Answers queries on system tables by picking a table scanner from the queried table's name, and
 * gives empty, fixed or no-op answers to most other connection, transaction, metadata and batch
 * calls. In execute, the command's table decides the path: a table with no schema goes to a native
 * executor over the session; otherwise the name is matched without regard to case against a
 * built-in list, then against the custom tables, and the chosen scanner gets the statement and
 * schema or table filters before initialize and execute. The column catalog from setCatalog gives
 * the column layout to getColumns and to every built-in scanner, so it has to be set before those
 * run. The session Properties is cast to SessionContext for statements and native execution, and
 * is read by getProperty; setSession replaces it for all later calls.
 */
package ZenraTor;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Answers queries against INFORMATION_SCHEMA and related system tables by handing
 * them to the matching system table scans.
 */
class InformationSchemaConnection implements ConnectionProvider, Session{
    /** Logger for progress messages */
    private final QueryLogger logger;
    /** Session used for this connection */
    private Properties session;
    /** Catalog context passed to the system table scans */
    private final CatalogContext context;
    /** Account store passed to the privilege tables */
    private final UserStore accounts;
    /**
     * Tag passed to the logger and to each chosen scanner so their messages can be tied to this
     * session.
     */
    private final String sessionTag;
    /**
     * Null until setCatalog is called; getColumns and every built-in branch of execute call it
     * directly, so a null here ends in a NullPointerException.
     */
    private ColumnCatalog catalog;
    /**
     * Checked only after every built-in name fails, so a custom entry named like a built-in table
     * is never used; the same scanner object is handed out on each matching call.
     */
    private final Hashtable<String, InfoSchemaScanBase> customTables;

    /**
     * Can be called again at any time; later getColumns and execute calls use the new catalog.
     */
    public void setCatalog(final ColumnCatalog catalog) {
        this.catalog = catalog;
    }

    /**
     * Initializes a new connection for the information_schema database using the
     * given accounts and context.
     *
     * @param session The session used for requests sent over this connection.
     * @param accounts The known users for this database.
     * @param context The catalog context used for this connection.
     * @param customTables Additional system tables, keyed by their normalized name.
     * @param sessionTag A diagnostic string used to identify the session.
     * @param logger Logger used for progress messages.
     */
    public InformationSchemaConnection(
            final Properties session,
            final UserStore accounts,
            final CatalogContext context,
            final Hashtable<String, InfoSchemaScanBase> customTables,
            final String sessionTag,
            final QueryLogger logger){
        // Stores the given references as they are; the catalog is not set here and has to come
        // from setCatalog.
        this.session = session;
        this.accounts = accounts;
        this.context = context;
        this.customTables = customTables;
        this.sessionTag = sessionTag;
        this.logger = logger;
    }

    /**
     * A new describer is built for each call, so nothing is kept between calls; describeResults
     * works the same way.
     */
    public QueryDescription describeParameters(final QueryState c) throws Exception {
        return new QueryDescriber().describeParameters(c);
    }

    public QueryDescription describeResults(final QueryState c) throws Exception{
        return new QueryDescriber().describeResults(c);
    }

    /**
     * Replaces the session used by later createStatement, execute and getProperty calls.
     */
    public void setSession(Properties session) {
        this.session = session;
    }

    /**
     * Always reports open, and close does nothing, so this never changes.
     */
    public boolean isClosed() throws Exception{
        return false;
    }

    /**
     * Transaction calls do nothing here; there is no state to commit or roll back, so their order
     * does not matter.
     */
    @Override
    public void setAutoCommit(final boolean status) throws Exception {
    }

    @Override
    public void commit() throws Exception{
    }

    @Override
    public void rollback() throws Exception{
    }

    @Override
    public void setTransactionIsolation(final int level) throws Exception{
    }

    @Override
    public void beginTransaction() throws Exception{
    }

    @Override
    public Catalog[] getCatalogs() throws Exception{
        // Catalog, schema and table listings are always empty; of the listing methods, only
        // getColumns has data behind it.
        return new Catalog[0];
    }

    @Override
    public SchemaInfo[] getSchemas(final String catalogName) throws Exception{
        return new SchemaInfo[0];
    }

    @Override
    public TableEntry[] getTables(final String schemaName, final String tableName, final String name, final String[] type) throws Exception{
        return new TableEntry[0];
    }

    @Override
    public ColumnDescriptor[] getColumns(final String schemaName, final String tableName, final String name, final String type) throws Exception{
        // The one metadata call that is delegated, straight to the catalog set through setCatalog.
        return catalog.getColumns(schemaName, tableName, name, type);
    }

    public PrimaryKeyInfo[] getPrimaryKeys(final String schemaName, final String tableName, final String name) throws Exception{
        return new PrimaryKeyInfo[0];
    }

    public RowIdentifierInfo[] getRowIdentifiers(final String catalogName, final String name, final String type, int l) throws Exception{
        return new RowIdentifierInfo[0];
    }

    public ColumnDescriptor[] getTableColumnInfo(final String catalogName, final String name, final String type) throws Exception{
        return new ColumnDescriptor[0];
    }

    @Override
    public ForeignKeyInfo[] getImportedKeys(final String catalogName, final String name, final String type) throws Exception{
        return new ForeignKeyInfo[0];
    }

    @Override
    public ExportedKeyInfo[] getExportedKeys(final String catalogName, final String name, final String type) throws Exception{
        return new ExportedKeyInfo[0];
    }

    @Override
    public Statement createStatement(final QueryState c) throws Exception{
        // The session is cast to SessionContext, so a plain Properties session makes this throw
        // ClassCastException.
        return new DefaultStatement(
                (SessionContext) session,
                c);
    }

    public ExplainResult explain(Statement stmt) throws Exception {
        // No plan is offered; callers get null, not an empty result.
        return null;
    }

    @Override
    public void closeStatement(Statement stmt) throws Exception{
    }

    @Override
    public ResultSetReader execute(Statement stmt, ParameterValues args, int limit) throws Exception{
        // The query state carries the parsed command; everything below depends on whether it names
        // a table.
        QueryState queryState = stmt.getQuery();

        CommandInfo statement = queryState.getCommand();

        // A null command or a command without a table skips all dispatch and ends in the empty
        // result at the bottom.
        if (null != statement && null != statement.getStatement().getTable())
        {
            // Without a schema part the statement is run by the general executor
            if (null == statement.getStatement().getTable().getSchema())
            {
                // session must be a SessionContext here or the cast throws
                // ClassCastException.
                final NativeQueryExecutor processor = new NativeQueryExecutor();
                processor.setContext((SessionContext) session);
                processor.setStatement(statement);
                processor.setMode(1);
                // prepare runs only after context, statement and mode are set, and must come
                // before execute.
                processor.prepare();
                return processor.execute(args);
            }

            // This text is used only in the log messages below; when the command has no SQL of its
            // own it is written out with the MySQL dialect.
            String sqlText = null;
            if (queryState.getCommand().getSql() != null)
            {
                sqlText = queryState.getCommand().getSql();
            }
            else
            {
                sqlText = DialectRegistry.forName("MySQL").toSql(queryState.getCommand());
            }

            // Taken before the scanner is built and initialized, so the logged time covers setup
            // as well as execution.
            final long startTime = System.currentTimeMillis();
            SystemTable processor = null;

            final String name = statement.getStatement().getTable().getName();
            // The visitor, seeded with the table name, gives the schema and table values passed to
            // scanners as filters; the branch choice itself uses the raw name.
            SchemaFilterVisitor schemaFilterVisitor = new SchemaFilterVisitor(name);

            statement.getStatement().getTable().accept(schemaFilterVisitor);

            final String targetSchema = schemaFilterVisitor.getSchemaName();
            final String targetTableName = schemaFilterVisitor.getName();

            // Names compare without regard to case, so a query on "tables" or "Tables" reaches the
            // TABLES branch.
            if (StringUtils.equalsIgnoreCase(
                    "SCHEMATA",
                    name))
            {
                // Each built-in scanner takes its columns from the catalog's INFORMATION_SCHEMA
                // entry of the same name; SCHEMATA gets no schema or table filter.
                processor = new SchemataTable(context, catalog.getColumns(null, "INFORMATION_SCHEMA", "SCHEMATA", null));
                processor.setStatement(statement);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase(
                    "TABLES",
                    name))
            {
                processor = new TablesTable(context, catalog.getColumns(null, "INFORMATION_SCHEMA", "TABLES", null));
                processor.setSchemaName(targetSchema);
                processor.setStatement(statement);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase(
                    "VIEWS",
                    name))
            {
                processor = new InfoSchemaViewsScanner(context, catalog.getColumns(null, "INFORMATION_SCHEMA", "VIEWS", null));
                processor.setStatement(statement);
                processor.setSchemaName(targetSchema);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase(
                    "COLUMNS",
                    name))
            {
                processor = new ColumnsTable(context, catalog.getColumns(null, "INFORMATION_SCHEMA", "COLUMNS", null));
                processor.setStatement(statement);
                processor.setSchemaName(targetSchema);
                processor.setTableName(targetTableName);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase(
                    "TRIGGERS",
                    name))
            {
                // TRIGGERS only has its column layout: no statement or initialize, so its result
                // has no rows.
                processor = new EmptyTable(catalog.getColumns(null, "INFORMATION_SCHEMA", "TRIGGERS", null));
            }
            else if (StringUtils.equalsIgnoreCase(
                    "STATISTICS",
                    name))
            {
                processor = new StatisticsTable(
                        this.context,
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "STATISTICS", null));
                processor.setSchemaName(targetSchema);
                processor.setTableName(targetTableName);
                processor.setStatement(statement);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase(
                    "ROUTINES",
                    name))
            {
                processor = new RoutinesTable(
                        this.context,
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "ROUTINES", null));
                processor.setStatement(statement);
                processor.setSchemaName(targetSchema);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase(
                    "PARAMETERS",
                    name))
            {
                processor = new ParametersTable(this.context,
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "PARAMETERS", null));
                processor.setStatement(statement);
                processor.setSchemaName(targetSchema);
                processor.setTableName(targetTableName);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase(
                    "REFERENTIAL_CONSTRAINTS",
                    name))
            {
                processor = new EmptyTable(catalog.getColumns(null, "INFORMATION_SCHEMA", "REFERENTIAL_CONSTRAINTS", null));
            }
            else if (StringUtils.equalsIgnoreCase(
                    "KEY_COLUMN_USAGE",
                    name))
            {
                processor = new KeyColumnUsageTable(this.context,
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "KEY_COLUMN_USAGE", null));
                processor.setStatement(statement);
                processor.setSchemaName(targetSchema);
                processor.setTableName(targetTableName);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase(
                    "TABLE_CONSTRAINTS",
                    name))
            {
                processor = new TableConstraintsTable(this.context,
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "TABLE_CONSTRAINTS", null));
                processor.setSchemaName(targetSchema);
                processor.setTableName(targetTableName);
                processor.setStatement(statement);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase("User", name))
            {
                // Unlike the db branch, the User scanner gets no statement and no initialize call
                // before it runs.
                processor = new UserPrivilegeTable(this.accounts,
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "User", null));
            }
            else if (StringUtils.equalsIgnoreCase("db", name))
            {
                processor = new DbPrivilegeTable(
                        this.accounts,
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "db", null));
                processor.setStatement(statement);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase("tables_priv", name))
            {
                processor = new EmptyTable(
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "tables_priv", null));
            }
            else if (StringUtils.equalsIgnoreCase("columns_priv", name))
            {
                processor = new EmptyTable(
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "columns_priv", null));
            }
            else if (StringUtils.equalsIgnoreCase("procs_priv", name))
            {
                processor = new EmptyTable(
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "procs_priv", null));
            }
            else if (StringUtils.equalsIgnoreCase("proc", name))
            {
                processor = new ProcTable(
                        this.context,
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "proc", null));
                processor.setStatement(statement);
                processor.setSchemaName(targetSchema);
                processor.initialize();
            }
            else if (StringUtils.equalsIgnoreCase(
                    "CHARACTER_SETS",
                    name))
            {
                processor = new CharacterSetsTable(
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "CHARACTER_SETS", null));
            }
            else if (StringUtils.equalsIgnoreCase(
                    "COLLATIONS",
                    name))
            {
                processor = new CollationsTable (
                        catalog.getColumns(null, "INFORMATION_SCHEMA", "COLLATIONS", null));
            }
            else if (customTables.containsKey(StringUtils.normalize(name))) {
                processor = customTables.get(StringUtils.normalize(name));
            }

            // No scanner matched: the error quotes the statement's SQL, or the parse tree printed
            // back as SQL when there is no text.
            if (null == processor) {
                String query = statement.getSql();

                // Without SQL text, print the statement from its parse tree.
                if (StringUtils.isEmpty(query)) {
                    SqlFormatter printer = new SqlFormatter();

                    query = printer.format(statement.getStatement());
                }

                // The error is thrown here, so logging and execution below are skipped for
                // unsupported tables.
                throw ErrorFactory.create("INFORMATION_SCHEMA", "The SQL statement '{0}' is not supported.", new Object[]{query});
            }

            // Set on every chosen scanner, custom ones included, after selection, so branches need
            // not repeat it.
            processor.setLogger(logger);
            processor.setSessionTag(sessionTag);

            try {
                // Success is logged at level 2 with the row count and elapsed time; a start time
                // of 1000 ms and an end of 1035 ms logs 35 ms.
                final ResultSetReader dataTable = processor.execute();

                // Log a successful query.
                if (logger != null)
                {
                    logger.log(2, sessionTag, ErrorFactory.localize("The {0} was successful: {1} affected results ({2} ms).",
                            new Object[]{"system query [" + QueryText.shorten(sqlText) + "]",
                            dataTable.getRowCount(),
                            (System.currentTimeMillis() - startTime)}));
                }

                return dataTable;
            }
            catch (Exception e)
            {
                // Log a failed query.
                if (logger != null)
                {
                    // Failure is logged at level 0 with the exception name and message, then the
                    // same exception is rethrown unchanged.
                    logger.log(0, sessionTag, ErrorFactory.localize("The {0} failed: {1}. Error: {2}.",
                            new Object[]{"system query [" + QueryText.shorten(sqlText) + "]",
                            StringUtils.exceptionName(e), StringUtils.getMessage(e)}));
                }

                throw e;
            }
        }

        // No table reference: return an empty result without columns.
        EmptyTable processor = new EmptyTable(new ColumnDescriptor[]{});

        // With no table to read, the result has no columns and no rows.
        return processor.execute();
    }

    @Override
    public void open() throws Exception{
    }

    @Override
    public void close() throws Exception{
    }

    public void cancel() throws Exception{
    }

    public Session getParentSession() throws Exception {
        // There is no parent session; callers always get null.
        return null;
    }

    /**
     * The provider members the system tables have no use for answer empty: no metadata provider,
     * procedures, indexes or request rows, nothing to prepare or verify, and batches that hold
     * nothing.
     */
    @Override
    public MetadataProvider getMetadataProvider() throws Exception {
        return null;
    }

    @Override
    public boolean isAvailable() throws Exception {
        // Always reports available, no matter the session or catalog.
        return true;
    }

    @Override
    public ProcedureInfo[] getProcedures(String catalog, String schema, String name) throws Exception {
        return new ProcedureInfo[0];
    }

    @Override
    public IndexInfo[] getIndexes(String catalog, String schema, String table, int index) throws Exception {
        return new IndexInfo[0];
    }

    @Override
    public RequestRow[] getRequestRows(String catalog, String schema, String table) throws Exception {
        return new RequestRow[0];
    }

    @Override
    public PreparedRequest prepare(Statement statement) throws Exception {
        return null;
    }

    @Override
    public void verifyConnection() throws Exception {
    }

    @Override
    public void addBatch(Statement ps, CommandInfo command) throws Exception {
    }

    @Override
    public void addBatch(Statement ps, CommandInfo command, ParameterValues args) throws Exception {
    }

    @Override
    public void clearBatch() throws Exception {
    }

    @Override
    public int[] executeBatch() throws Exception {
        return new int[0];
    }

    @Override
    public int getBatchUpdateCount(int index) {
        // No batch is ever kept, so every index reports -1, and the error lookups report null and
        // a count of 0.
        return -1;
    }

    @Override
    public Exception getBatchException(int index) {
        return null;
    }

    @Override
    public int getBatchErrorCount() {
        return 0;
    }

    @Override
    public String getProperty(String name) {
        // Read from the current session Properties; a null session from the constructor or
        // setSession makes this throw NullPointerException.
        return session.getProperty(name);
    }

    /**
     * The system tables' columns are the ones they give: the mapping stays unmapped.
     */
    @Override
    public void resolveColumns(ColumnMapping mapping) throws Exception {
    }
}
