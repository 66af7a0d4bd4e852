package ZenraTor;

/**
 * Runs a parsed statement with its parameter values and gives its rows.
 */
public interface RowProducer {

    public void setQueryState(QueryState query);

    public void setColumns(ParameterValues columns);

    public ResultSetReader execute(int flags) throws Exception;
}
