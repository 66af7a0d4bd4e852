package ZenraTor;

/**
 * Stand-in for the bundled SQL engine's executor of the statements its tasks hand on, which the
 * tree does not hold: it hands the statement to the session's data provider, as
 * NativeQueryExecutor does.
 */
public class RequestExecutor {

    /**
     * The provider prepares nothing ahead: the statement is run as it is.
     */
    public Statement prepare(Statement request) {
        return request;
    }

    /**
     * The provider's reader is the result; the handler is given nothing.
     */
    public ResultSetReader execute(Statement prepared, SessionContext session, Handler handler) throws Exception {
        return session.getProvider().execute(prepared, null, 0);
    }
}
