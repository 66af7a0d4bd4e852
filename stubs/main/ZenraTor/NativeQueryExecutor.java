package ZenraTor;

/**
 * Stand-in for the bundled SQL engine's executor of statements it does not run itself, which the
 * tree does not hold: it hands the statement to the session's data provider, which rewrites it for
 * Impala and runs it on the server.
 */
public class NativeQueryExecutor {
    private SessionContext context;
    private CommandInfo statement;
    private ClientInfo result;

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

    public void run() throws Exception {
        Connection3 provider = this.context.getProvider();
        Statement stmt = provider.createStatement(new QueryState(this.statement.getSql()));
        this.result = provider.execute(stmt, null, 0);
    }

    public ClientInfo getResult() {
        return this.result;
    }
}
