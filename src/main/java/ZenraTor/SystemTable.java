package ZenraTor;

/**
 * A system table of the INFORMATION_SCHEMA database: its columns and, on execute, its rows. The
 * statement and the schema and table names narrow what a table lists; a table reports to the
 * logger under the session's tag.
 */
abstract class SystemTable {
    protected final ColumnDescriptor[] columns;
    protected CommandInfo statement;
    protected String schemaName;
    protected String tableName;
    /**
     * Null until setLogger is called.
     */
    protected QueryLogger warningListener;
    protected String warningSource;

    protected SystemTable(ColumnDescriptor[] columns) {
        this.columns = columns;
    }

    /**
     * The setters hold no rule on order, but all of them run before initialize.
     */
    public void setStatement(CommandInfo statement) {
        this.statement = statement;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Runs once the statement and names are set; a table that needs nothing more does nothing.
     */
    public void initialize() throws Exception {
    }

    public void setLogger(QueryLogger logger) {
        this.warningListener = logger;
    }

    public void setSessionTag(String sessionTag) {
        this.warningSource = sessionTag;
    }

    /**
     * Called once the statement, names, logger and tag are set.
     */
    public abstract ResultSetReader execute() throws Exception;
}
