/*
 * Walks a parsed SQL condition and takes the string constants from equality filters on metadata
 * columns, storing them as a schema name and an object name. Only visitComparison does any work;
 * the other visit methods ignore their nodes. Which columns count depends on the table name given
 * at construction, and column names are compared case-insensitively. Each new match overwrites the
 * field it sets, so the last matching comparison visited wins. Callers read getSchemaName and
 * getName after the walk; a field with no match stays null.
 */
package ZenraTor;

final class SchemaFilterVisitor implements SqlVisitor {
   private String schemaName;
   private String name;
   private final String tableName;

   /**
    * With an empty table name none of the table-specific branches match, so only TABLE_NAME and
    * TABLE_SCHEMA filters are picked up.
    */
   public SchemaFilterVisitor() {
      this.tableName = "";
   }

   public SchemaFilterVisitor(String tableName) {
      this.tableName = tableName;
   }

   /**
    * Table references, joins, literals and ordering add nothing to the extracted names.
    */
   @Override
   public void visitTableRef(TableRef tableRef) throws DriverException {
   }

   @Override
   public void visitJoin(QueryMetadata join) throws DriverException {
   }

   @Override
   public void visitLiteral(ColumnItem literal) throws DriverException {
   }

   // Records the schema and object name from equality filters on metadata columns.
   @Override
   public void visitComparison(Condition comparison) throws DriverException {
      // Any other condition type is ignored, and so is any operator other than EQUAL, such as a
      // range comparison.
      if (comparison instanceof ComparisonPredicate) {
         ComparisonPredicate cp = (ComparisonPredicate)comparison;
         if (cp.getOperator() == ComparisonOperator.EQUAL) {
            // Each branch requires a slot-reference left side and a constant string right side, so
            // a filter such as TABLE_NAME = 5 is not recorded.
            if (cp.getLeft() instanceof SlotRefExpr && cp.getRight().isConstant()
                  && cp.getRight().getValue().getType() == DataType.STRING
                  && StringUtils.equalsIgnoreCase("TABLE_NAME", cp.getColumnName())) {
               // TABLE_NAME and TABLE_SCHEMA are checked first, for every table, before any
               // table-specific branch.
               this.name = cp.getRight().getValue().asString("");
            } else if (cp.getLeft() instanceof SlotRefExpr && cp.getRight().isConstant()
                  && cp.getRight().getValue().getType() == DataType.STRING
                  && StringUtils.equalsIgnoreCase("TABLE_SCHEMA", cp.getColumnName())) {
               this.schemaName = cp.getRight().getValue().asString("");
            } else if (StringUtils.equalsIgnoreCase(this.tableName, "KEY_COLUMN_USAGE")) {
               if (cp.getLeft() instanceof SlotRefExpr && cp.getRight().isConstant()
                     && cp.getRight().getValue().getType() == DataType.STRING
                     && StringUtils.equalsIgnoreCase("REFERENCED_TABLE_SCHEMA", cp.getColumnName())) {
                  this.schemaName = cp.getRight().getValue().asString("");
               } else if (cp.getLeft() instanceof SlotRefExpr && cp.getRight().isConstant()
                     && cp.getRight().getValue().getType() == DataType.STRING
                     && StringUtils.equalsIgnoreCase("REFERENCED_TABLE_NAME", cp.getColumnName())) {
                  this.name = cp.getRight().getValue().asString("");
               } else if (cp.getLeft() instanceof SlotRefExpr && cp.getRight().isConstant()
                     && cp.getRight().getValue().getType() == DataType.STRING
                     && StringUtils.equalsIgnoreCase("CONSTRAINT_SCHEMA", cp.getColumnName())) {
                  this.schemaName = cp.getRight().getValue().asString("");
               }
            } else if (StringUtils.equalsIgnoreCase(this.tableName, "ROUTINES")) {
               if (cp.getLeft() instanceof SlotRefExpr && cp.getRight().isConstant()
                     && cp.getRight().getValue().getType() == DataType.STRING
                     && StringUtils.equalsIgnoreCase("ROUTINE_SCHEMA", cp.getColumnName())) {
                  this.schemaName = cp.getRight().getValue().asString("");
               }
            } else if (StringUtils.equalsIgnoreCase(this.tableName, "PARAMETERS")) {
               if (cp.getLeft() instanceof SlotRefExpr && cp.getRight().isConstant()
                     && cp.getRight().getValue().getType() == DataType.STRING
                     && StringUtils.equalsIgnoreCase("SPECIFIC_SCHEMA", cp.getColumnName())) {
                  this.schemaName = cp.getRight().getValue().asString("");
               } else if (cp.getLeft() instanceof SlotRefExpr && cp.getRight().isConstant()
                     && cp.getRight().getValue().getType() == DataType.STRING
                     && StringUtils.equalsIgnoreCase("SPECIFIC_NAME", cp.getColumnName())) {
                  this.name = cp.getRight().getValue().asString("");
               }
            } else if (StringUtils.equalsIgnoreCase(this.tableName, "proc") && cp.getLeft() instanceof SlotRefExpr
                  && cp.getRight().isConstant()
                  && cp.getRight().getValue().getType() == DataType.STRING
                  && StringUtils.equalsIgnoreCase("db", cp.getColumnName())) {
               this.schemaName = cp.getRight().getValue().asString("");
            }
         }
      }
   }

   @Override
   public void visitOrder(OrderByItem order) throws DriverException {
   }

   /**
    * Returns null if no matching schema filter was visited.
    */
   public String getSchemaName() {
      return this.schemaName;
   }

   /**
    * Returns null if no matching name filter was visited.
    */
   public String getName() {
      return this.name;
   }
}
