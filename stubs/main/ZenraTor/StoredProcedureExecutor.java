package ZenraTor;

/**
 * Stand-in for the bundled SQL engine's stored-procedure executor, which the tree does not hold.
 * The driver has no stored procedures, so it refuses every call.
 */
public class StoredProcedureExecutor implements RowProducer {

    public StoredProcedureExecutor(SessionContext context) {
    }

    @Override
    public void setQueryState(QueryState query) {
    }

    @Override
    public void setColumns(ParameterValues columns) {
    }

    @Override
    public ResultSetReader execute(int flags) throws Exception {
        throw new DriverException("StoredProcedureExecutor", "Stored procedures are not supported.");
    }
}
