/*
 * A contract for running a command on a statement, optionally with parameter values, then reading
 * update counts, row count and per-column types and errors, and closing.
 */
package ZenraTor;

public interface StatementExecutor {
  public void execute(Statement conn, CommandInfo stmt) throws Exception;
  public void executeWithOptions(Statement conn, CommandInfo stmt, ParameterValues options) throws Exception;
  public void close() throws Exception;
  public int[] getUpdateCounts() throws Exception;
  public int getColumnType(int column);
  public Exception getError(int column);
  public int getRowCount();
}
