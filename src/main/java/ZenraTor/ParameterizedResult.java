/*
 * A row set built from a context and a result reader, with column descriptors supplied directly by
 * the caller.
 */
package ZenraTor;

class ParameterizedResult extends AbstractRowSet {
  public ParameterizedResult(QueryContext context, ResultSetReader client, ColumnDescriptor[] cols) {
    super(context, client);
    columns = cols;
  }
}
