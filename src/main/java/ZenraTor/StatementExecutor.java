package ZenraTor;

public interface StatementExecutor {
  public void execute(Connection2 conn, Statement stmt) throws Exception;
  public void executeWithOptions(Connection2 conn, Statement stmt, ColumnList2 options) throws Exception;
  public void close() throws Exception;
  public int[] getUpdateCounts() throws Exception;
  public int getColumnType(int column);
  public Exception getError(int column);
  public int getRowCount();
}
