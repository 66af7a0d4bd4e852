package ZenraTor;

/**
 * Runs a provider statement through the session's data provider.
 */
public class QueryExecutorBase {
    protected final SessionContext info;
    protected final Session session;

    public QueryExecutorBase(SessionContext info, Session sc) {
        this.info = info;
        this.session = sc;
    }

    public ResultSetReader execute(Statement conn, ParameterValues cl, int flags) throws Exception {
        // Flags and values pass through unchanged. The session is held but not used here.
        return this.info.getProvider().execute(conn, cl, flags);
    }
}
