/*
 * Declares paired getters and setters for seven kinds of database metadata: table types, schemas,
 * columns, primary keys, procedures, foreign keys and privileges. Each setter takes the same
 * lookup arguments as its getter plus the array to store, so a get with those arguments pairs with
 * the matching set. Every method may throw any Exception.
 */
package ZenraTor;

public interface MetadataClient {
   TableTypeInfo[] getTableTypes() throws Exception;

   SchemaInfo[] getSchemas(String catalog) throws Exception;

   /**
    * The column-name array is part of the lookup arguments here and in setColumns.
    */
   ColumnInfo[] getColumns(String catalog, String schema, String table, String[] columnNames) throws Exception;

   PrimaryKeyInfo[] getPrimaryKeys(String catalog, String schema, String table) throws Exception;

   ColumnDescriptor[] getProcedures(String catalog, String schema, String name) throws Exception;

   ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String table) throws Exception;

   PrivilegeInfo[] getPrivileges(String catalog, String schema, String table) throws Exception;

   void setTableTypes(TableTypeInfo[] tableTypes) throws Exception;

   void setSchemas(String catalog, SchemaInfo[] schemas) throws Exception;

   void setColumns(String catalog, String schema, String table, String[] columnNames, ColumnInfo[] columns) throws Exception;

   void setPrimaryKeys(String catalog, String schema, String table, PrimaryKeyInfo[] primaryKeys) throws Exception;

   /**
    * The third argument is named table here but name in getProcedures; it fills the same position.
    */
   void setProcedures(String catalog, String schema, String table, ColumnDescriptor[] routines)
         throws Exception;

   void setForeignKeys(String catalog, String schema, String table, ForeignKeyInfo[] foreignKeys) throws Exception;

   void setPrivileges(String catalog, String schema, String table, PrivilegeInfo[] privileges) throws Exception;
}
