/*
 * Looks up tables, views, columns and indexes by a catalog plus schema and name patterns, any
 * lookup able to throw, and reports the current catalog and schema.
 */
package ZenraTor;

/**
 * Supplies table, view, column and index metadata.
 */
public interface MetadataProvider {

  public TableEntry[] getTables(String catalog, String schemaPattern, String tableNamePattern) throws Exception;
  public TableMeta[] getViews(String catalog, String schemaPattern, String tableNamePattern) throws Exception;
  public ColumnInfo[] getColumns(String catalog, String schemaPattern, String columnNamePattern) throws Exception;
  public IndexInfo[] getIndexes(String catalog, String schemaPattern, String columnNamePattern) throws Exception;
  public String getCatalog();
  public String getSchema();
}
