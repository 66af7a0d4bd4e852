/*
 * Picks how a parsed query runs. When the session property QueryPassthrough is true, the base
 * executor handles it. Otherwise a SELECT whose FROM is the table function ExecSp runs as a stored
 * procedure and one named NativeQuery goes to the base executor, both names matched without regard
 * to case; everything else, including statements with no SELECT, is prepared and run by a
 * NativeQueryExecutor in mode 1.
 */
package ZenraTor;

public class QueryPassthroughExecutor extends QueryExecutorBase {
    public static final String[] PASSTHROUGH_NAMES = {"ExecSp", "NativeQuery"};

    public QueryPassthroughExecutor(SessionContext info, Session sc) {
        super(info, sc);
    }

    @Override
    public ResultSetReader execute(Statement conn, ParameterValues cl, int flags) throws Exception {
        if (StringUtils.toBoolean(session.getProperty("QueryPassthrough"), false)) {
            return super.execute(conn, cl, flags);
        } else {
            QueryState queryState = conn.getQuery();
            TableRef table = null;
            if (queryState.getCommand().getSelect( ) != null) {
                table = queryState.getCommand().getSelect( ).getFrom();
            }
            if (table != null && table.isTableFunction()) {
                String name = table.getName();
                if (StringUtils.equalsIgnoreCase(name, "ExecSp")) {
                    // The session must be a SessionContext for this cast, and the one below, to
                    // succeed.
                    RowProducer xec = new StoredProcedureExecutor((SessionContext) session);
                    xec.setQueryState(queryState);
                    xec.setColumns(cl);
                    return xec.execute(flags);
                }
                else if (StringUtils.equalsIgnoreCase(name, "NativeQuery")) {
                    return super.execute(conn, cl, flags);
                }
            }
            // process native query
            NativeQueryExecutor nqe = new NativeQueryExecutor();
            nqe.setContext((SessionContext) session);
            nqe.setStatement(queryState.getCommand());
            nqe.setMode(1);
            nqe.prepare();

            return nqe.execute(cl);
        }
    }

    /**
     * False for null, for a plain table, and for a table function whose name is not listed in
     * PASSTHROUGH_NAMES.
     */
    public static boolean isPassthrough(TableRef tk) {
        if (tk != null && tk.isTableFunction() && StringUtils.contains(PASSTHROUGH_NAMES, tk.getName(), true)) {
            return true;
        }
        return false;
    }
}
