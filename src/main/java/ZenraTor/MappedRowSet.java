/*
 * Forward-only row reader that wraps another reader and reorders or narrows its columns to match a
 * statement's schema. Column resolution is deferred until the first call that needs columns. At
 * that point the session resolves a mapping, and each mapped column is linked to a delegate column
 * by name. Value getters then translate positions through an index map before delegating, while
 * row movement, row count and closing go straight to the delegate.
 */
package ZenraTor;

class MappedRowSet
  implements ResultSetReader
{
  private Statement schema;
  private Session session;
  private ResultSetReader delegate;
  private ColumnDescriptor[] columns;
  private ColumnMapping metaMapping;
  /**
   * Maps an output column position to a delegate column position; entries stay null until
   * getColumns fills them.
   */
  private Integer[] indexMap;
  
  public MappedRowSet(Session session, Statement schema, ResultSetReader delegate)
    throws Exception
  {
    this.schema = schema;
    this.session = session;
    this.delegate = delegate;
    this.metaMapping = new ColumnMapping(this.schema, this.delegate.getColumns());
    this.indexMap = new Integer[this.metaMapping.sourceColumns.length];
  }
  
  @Override
  public boolean isScrollable()
    throws Exception
  {
    return false;
  }
  
  @Override
  public boolean next()
    throws Exception
  {
    return this.delegate.next();
  }
  
  @Override
  public boolean absolute(int row)
    throws Exception
  {
    return false;
  }
  
  @Override
  public void close()
    throws Exception
  {
    this.delegate.close();
  }
  
  @Override
  public ColumnDescriptor[] getColumns()
    throws Exception
  {
    if (this.columns == null)
    {
      this.session.resolveColumns(this.metaMapping);
      // With no mapped columns, the delegate's layout is used unchanged and each position maps to
      // itself.
      if (this.metaMapping.mappedColumns == null)
      {
        this.columns = this.delegate.getColumns();
        for (int i = 0; i < this.metaMapping.sourceColumns.length; i++) {
          this.indexMap[i] = Integer.valueOf(i);
        }
      }
      else
      {
        this.columns = this.metaMapping.mappedColumns;
        // map each resolved column to the delegate column with the same name
        for (int i = 0; i < this.metaMapping.mappedColumns.length; i++)
        {
          String name = this.metaMapping.mappedColumns[i].getName();
          // Names compare case-insensitively and the first matching source column wins: with
          // source columns ID and id, a mapped column id maps to position 0.
          for (int j = 0; j < this.metaMapping.sourceColumns.length; j++) {
            if (StringUtils.equalsIgnoreCase(name, this.metaMapping.sourceColumns[j].getName()))
            {
              this.indexMap[i] = Integer.valueOf(j);
              break;
            }
          }
        }
      }
    }
    return this.columns;
  }
  
  @Override
  public Object getObject(int column)
    throws Exception
  {
    // getColumns fills the index map; an unmatched index is null and unboxing it throws
    // NullPointerException.
    getColumns();
    return this.delegate.getObject(this.indexMap[column].intValue());
  }
  
  @Override
  public Object getValue(int column, int type)
    throws Exception
  {
    getColumns();
    return this.delegate.getValue(this.indexMap[column].intValue(), type);
  }
  
  /**
   * Any exception while resolving columns is swallowed and reported as zero columns.
   */
  @Override
  public int getColumnCount()
  {
    try
    {
      return getColumns().length;
    }
    catch (Exception e) {}
    return 0;
  }
  
  @Override
  public int getRowCount()
    throws Exception
  {
    return this.delegate.getRowCount();
  }
  
  @Override
  public void setListener(RowListener listener) {}
}
