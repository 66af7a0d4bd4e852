package ZenraTor;

class ParameterizedResult extends AbstractRowSet {
  public ParameterizedResult(QueryContext context, ClientInfo client, ColumnDescriptor[] cols) {
    super(context, client);
    columns = cols;
  }
}
