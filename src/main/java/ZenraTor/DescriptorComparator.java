/*
 * Orders ColumnDescriptor rows by catalog, schema, table and column name in that sequence, and
 * tells the SortedRowList base which descriptor string a named field maps to. The Object-typed
 * overrides only cast and forward, so the ColumnDescriptor overloads hold all the logic.
 */
package ZenraTor;

public class DescriptorComparator extends SortedRowList {
  public DescriptorComparator() {
    super(new ColumnDescriptor[0]);
  }

  public ColumnDescriptor[] getRows() throws Exception {
    return rows.toArray(new ColumnDescriptor[rows.size()]);
  }
  
  /**
   * Stops at the first name that differs: if catalog and schema compare equal but tables differ,
   * the table result is returned and column names are never read. A null descriptor sorts before
   * any non-null one, and two nulls compare as 0.
   */
  public int compareRows(ColumnDescriptor descX, ColumnDescriptor descY) { if (descX != null) {
    	if (descY != null) {
        int result = compareValues(descX.getCatalogName(), descY.getCatalogName());
        if (result != 0) return result;
        result = compareValues(descX.getSchemaName(), descY.getSchemaName());
        if (result != 0) return result;
        result = compareValues(descX.getTableName(), descY.getTableName());
        if (result != 0) return result;
        result = compareValues(descX.getName(), descY.getName());
        return result;
      }
      return 1;
    }
    if (descY != null) return -1;
    return 0;
  }

  /**
   * Field names match case-insensitively; any other name falls back to the table name rather than
   * failing.
   */
  protected String getFieldValue(ColumnDescriptor descX, String fieldName) {
    if (StringUtils.equalsIgnoreCase("CatalogName", fieldName)) return descX.getCatalogName();
    if (StringUtils.equalsIgnoreCase("SchemaName", fieldName)) return descX.getSchemaName();
    if (StringUtils.equalsIgnoreCase("TableName", fieldName)) return descX.getTableName();
    if (StringUtils.equalsIgnoreCase("ColumnName", fieldName)) return descX.getName();
    return descX.getTableName();
  }
  
  protected String getDefaultValue(ColumnDescriptor descX) { return null; }

  @Override
  protected String getFieldValue(Object objX, String fieldName)
  {
    return getFieldValue((ColumnDescriptor)objX, fieldName);
  }
  @Override
  protected String getDefaultValue(Object objX) {
    return getDefaultValue((ColumnDescriptor)objX);
  }

  @Override
  public int compare(Object objX, Object objY) {
    // Anything other than ColumnDescriptor or null throws ClassCastException.
    return compareRows((ColumnDescriptor)objX, (ColumnDescriptor)objY);
  }
}
