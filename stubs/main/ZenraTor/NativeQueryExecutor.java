package ZenraTor;

/**
 * Stand-in for the bundled SQL engine's executor of statements it does not run itself, which the
 * tree does not hold: it hands the statement to the session's data provider, which rewrites it for
 * Impala and runs it on the server.
 */
public class NativeQueryExecutor {
    private SessionContext context;
    private CommandInfo statement;
    private Statement prepared;

    public void setContext(SessionContext context) {
        this.context = context;
    }

    public void setStatement(CommandInfo statement) {
        this.statement = statement;
    }

    /**
     * The provider runs every statement the same way, so the mode changes nothing.
     */
    public void setMode(int mode) {
    }

    public void prepare() throws Exception {
        this.prepared = this.context.getProvider().createStatement(new QueryState(this.statement.getSql()));
    }

    /**
     * Runs the prepared statement with the values of its parameters.
     */
    public ResultSetReader execute(ParameterValues args) throws Exception {
        return this.context.getProvider().execute(this.prepared, args, 0);
    }
}
