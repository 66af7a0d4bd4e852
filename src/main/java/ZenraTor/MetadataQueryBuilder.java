/*
 * Rewrites a fixed set of "SELECT * FROM ASYS_..." statements into queries over the sys_ tables.
 * The rewritten queries emit identifier, name and descriptive columns, with constant placeholders
 * where the source has no data. buildQuery matches the incoming SQL with StringUtils.isEqual, and
 * any other text passes through unchanged. bracketColumns and concatColumns build the SQL
 * expressions that combine catalog, schema, table and column names into single id values. The
 * table and view branches filter on type lists taken from the session's metadata options.
 */
package ZenraTor;

class MetadataQueryBuilder extends QueryTranslator {
    public MetadataQueryBuilder(SessionContext context) {
        super(context);
    }

    @Override
    protected String buildQuery(String sql) {
        StringBuilder query = new StringBuilder();
        // Each branch compares the whole statement, so only these exact texts are rewritten.
        if (StringUtils.isEqual("SELECT * FROM ASYS_TABLES", sql)) {
            query.append("SELECT ");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName"}, "Id"));
            query.append(", TableName, CatalogName, SchemaName");
            query.append("  FROM sys_tables");
            // An empty type list adds no WHERE clause, so every row of sys_tables is returned.
            String tableTypes = toInList(context.getMetadataOptions().getTableTypes());
            if (!StringUtils.isEmpty(tableTypes)) {
                query.append(" WHERE TableType IN (").append(tableTypes).append(")");
            }
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_VIEWS", sql)) {
            query.append("SELECT ");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName"}, "Id"));
            query.append(", TableName, CatalogName, SchemaName");
            query.append("  FROM sys_tables");
            String viewTypes = toInList(context.getMetadataOptions().getViewTypes());
            if (!StringUtils.isEmpty(viewTypes)) {
                query.append(" WHERE TableType IN (").append(viewTypes).append(")");
            }
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_TABLECOLUMNS", sql) || StringUtils.isEqual("SELECT * FROM ASYS_VIEWCOLUMNS", sql)) {
            query.append("SELECT ");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName", "ColumnName"}, "Id")).append(",");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName"}, "ParentId")).append(",");

            // A column that is both key and read-only gets IsNullable 0 and IsIdentity 1.
            // Otherwise IsNullable follows the IsNullable column. Fields with no source are filled
            // with NULL or '' literals.
            query.append("ColumnName, Ordinal,\n  CASE \n    WHEN (IsKey = 'True' AND IsReadOnly = 'True') THEN 0\n    ELSE (CASE WHEN IsNullable THEN 1 ELSE 0 END)\n  END AS IsNullable,\n  _EF_DATA_TYPE_(DataType) as DataType,(CASE WHEN IsGeneratedColumn THEN 1 ELSE 0 END) AS IsDbGenerated, (CASE WHEN (IsKey = 'True' AND IsReadOnly = 'True') THEN 1 ELSE 0 END) as IsIdentity,\n  NULL as [Default], NULL as MaxLength, NULL as DateTimePrecision,\n  NULL as Precision, _EF_GET_SCALE_(DataType) AS Scale, '' as CollationCatalog, \n  '' as CollationSchema, '' as CollationName, \n  '' as CharacterSetCatalog, '' as CharacterSetSchema, \n  '' as CharacterSetName, 0 as IsMultiSet\n" +
                    "FROM " + "sys_tablecolumns ");

        } else if (StringUtils.isEqual("SELECT * FROM ASYS_PROCEDURES", sql)) {
            query.append("SELECT ");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "ProcedureName"}, "Id")).append(",");
            query.append("ProcedureName, CatalogName, SchemaName");
            query.append(" FROM sys_procedures");
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_FUNCTIONS", sql)) {
            query.append("SELECT ");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "ProcedureName"}, "Id")).append(",");
            query.append("ProcedureName, '' as CatalogName, '' as SchemaName,\n");
            query.append("  'string' as ReturnTypeName, 0 as ReturnMaxLength, 0 as ReturnPrecision,\n");
            query.append("  0 as ReturnDateTimePrecision, 0 as ReturnScale, '' as ReturnCollationCatalog,\n");
            query.append("  '' as ReturnCollationSchema, '' as ReturnCollationName,\n");
            query.append("  '' as ReturnCharacterSetCatalog, '' as ReturnCharacterSetSchema,\n");
            query.append("  '' as ReturnCharacterSetName, 0 as ReturnIsMultiSet, 0 as IsAggregate, \n");
            query.append("  0 as IsBuiltIn, 0 as IsNiladic\n");
            query.append("FROM sys_procedures WHERE ProcedureType = 'FUNCTION'");
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_PROCEDUREPARAMETERS", sql) || StringUtils.isEqual("SELECT * FROM ASYS_FUNCTIONPARAMETERS", sql)) {
            query.append("SELECT ");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "ProcedureName", "ColumnName"}, "Id")).append(",");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "ProcedureName"}, "ParentId")).append(",");
            query.append(" ColumnName as ParameterName, Ordinal, \n");
            query.append("  CASE Direction WHEN 1 THEN 'IN' ELSE 'INOUT' END AS Direction, _EF_DATA_TYPE_(DataType) as DataType,\n");
            query.append("  NULL as MaxLength, NULL as DateTimePrecision,\n");
            query.append("  NULL as Precision, _EF_GET_SCALE_(DataType) AS Scale, ''as CollationCatalog, \n");
            query.append("  '' as CollationSchema, '' as CollationName, \n");
            query.append("  '' as CharacterSetCatalog, '' as CharacterSetSchema, \n");
            query.append("  '' as CharacterSetName, 0 as IsMultiSet,\n");
            query.append("  CASE Direction WHEN 1 THEN 'IN' ELSE 'INOUT' END AS Mode, NULL as [Default]\n");
            query.append("FROM sys_procedureparameters ");
            query.append(" ORDER BY Id");
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_CONSTRAINTS", sql)) {
            query.append("SELECT ");
            query.append(concatColumns(new String[]{"'pk'", "TableName", "ColumnName"}, "Id")).append(",");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName"}, "TableName")).append(",");
            query.append(concatColumns(new String[]{"'pk'", "TableName", "ColumnName"}, "ConstraintName")).append(",");
            query.append("0 as IsDeferrable,");
            query.append("0 as IsInitiallyDeferred,");
            query.append("'PRIMARY KEY' AS ConstraintType");
            query.append(" FROM sys_primarykeys");

            query.append(" UNION SELECT ");
            query.append("ForeignKeyName AS Id,");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName"}, "TableName")).append(",");
            query.append("ForeignKeyName AS ConstraintName,");
            query.append("0 as IsDeferrable,");
            query.append("0 as IsInitiallyDeferred,");
            query.append("'FOREIGN KEY' AS ConstraintType");
            query.append(" FROM sys_foreignkeys WHERE ForeignKeyType='FOREIGNKEY_TYPE_IMPORT'");

        } else if (StringUtils.isEqual("SELECT * FROM ASYS_CHECKCONSTRAINTS", sql)) {
            query.append("SELECT '' as id, '' as Expression FROM sys_primarykeys WHERE 0 = 1");
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_CONSTRAINTCOLUMNS", sql) || StringUtils.isEqual("SELECT * FROM ASYS_VIEWCONSTRAINTCOLUMNS", sql)) {
            query.append("SELECT ");
            query.append(concatColumns(new String[]{"'pk'", "TableName", "ColumnName"}, "ConstraintId")).append(",");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName", "ColumnName"}, "ColumnId"));
            query.append(" FROM sys_primarykeys");
            query.append(" UNION SELECT ");
            query.append("ForeignKeyName AS ConstraintId,");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName", "ColumnName"}, "ColumnId"));
            query.append(" FROM sys_foreignkeys WHERE ForeignKeyType='FOREIGNKEY_TYPE_IMPORT'");
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_FOREIGNKEYCONSTRAINTS", sql)) {
            query.append("SELECT ");
            query.append("ForeignKeyName AS Id,");
            query.append("'' as UpdateRule, '' as DeleteRule");
            query.append(" FROM sys_foreignkeys WHERE ForeignKeyType='FOREIGNKEY_TYPE_IMPORT'");
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_FOREIGNKEYS", sql)) {
            query.append("SELECT ");
            query.append("ForeignKeyName AS Id,");
            query.append("_ROW_NUMBER_() as Ordinal,");
            query.append("ForeignKeyName AS ConstraintId,");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName", "ColumnName"}, "FromColumnId")).append(",");
            query.append(bracketColumns(new String[]{"ReferencedCatalogName", "ReferencedSchemaName", "ReferencedTableName", "ReferencedColumnName"}, "ToColumnId"));
            query.append(" FROM sys_foreignkeys WHERE ForeignKeyType='FOREIGNKEY_TYPE_IMPORT'");
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_VIEWCONSTRAINTS", sql)) {
            query.append("(SELECT ");
            query.append(concatColumns(new String[]{"'pk'", "c.TableName", "c.ColumnName"}, "Id")).append(",");
            query.append(bracketColumns(new String[]{"c.CatalogName", "c.SchemaName", "c.TableName"}, "TableName")).append(",");
            query.append(concatColumns(new String[]{"'pk'", "c.TableName", "c.ColumnName"}, "ConstraintName")).append(",");
            query.append("0 as IsDeferrable,");
            query.append("0 as IsInitiallyDeferred,");
            query.append("'PRIMARY KEY' AS ConstraintType");
            query.append(" FROM sys_primarykeys c INNER JOIN sys_tables  t\n");
            // The primary-key half has no WHERE clause, so its type filter is appended to the ON
            // condition.
            query.append("   ON c.CatalogName = t.CatalogName AND c.SchemaName = t.SchemaName AND c.TableName = t.TableName");
            String viewTypes = toInList(context.getMetadataOptions().getViewTypes());
            if (!StringUtils.isEmpty(viewTypes)) {
                query.append(" AND t.TableType IN (").append(viewTypes).append(")");
            }
            query.append(")");
            query.append(" UNION (SELECT ");
            query.append(" ForeignKeyName AS Id,");
            query.append(bracketColumns(new String[]{"c.CatalogName", "c.SchemaName", "c.TableName"}, "TableName")).append(",");
            query.append("ForeignKeyName AS ConstraintName,");
            query.append("0 as IsDeferrable,");
            query.append("0 as IsInitiallyDeferred,");
            query.append("'FOREIGN KEY' AS ConstraintType");
            query.append(" FROM sys_foreignkeys c INNER JOIN sys_tables  t\n");
            query.append("   ON c.CatalogName = t.CatalogName AND c.SchemaName = t.SchemaName AND c.TableName = t.TableName WHERE ForeignKeyType='FOREIGNKEY_TYPE_IMPORT'");
            // In this half a WHERE clause already exists, so the filter is joined with AND after
            // it.
            if (!StringUtils.isEmpty(viewTypes)) {
                query.append(" AND t.TableType IN (").append(viewTypes).append(")");
            }
            query.append(")");
        } else if (StringUtils.isEqual("SELECT * FROM ASYS_VIEWFOREIGNKEYS", sql)) {
            query.append("SELECT ");
            query.append("ForeignKeyName AS Id,");
            query.append("_ROW_NUMBER_() AS Ordinal,");
            query.append("ForeignKeyName AS ConstraintId,");
            query.append(bracketColumns(new String[]{"CatalogName", "SchemaName", "TableName", "ColumnName"}, "FromColumnId")).append(",");
            query.append(bracketColumns(new String[]{"ReferencedCatalogName", "ReferencedSchemaName", "ReferencedTableName", "ReferencedColumnName"}, "ToColumnId"));
            query.append(" FROM sys_foreignkeys WHERE ForeignKeyType='FOREIGNKEY_TYPE_IMPORT'");
        }

        // Every branch appends text, so an empty builder means no statement matched and the input
        // is returned as is.
        if (query.length() == 0) {
            return sql;
        }
        return query.toString();
    }

    // Joins the values with '_' into a single id expression.
    private static String concatColumns(String[] lines, String alias) {
        StringBuilder builder = new StringBuilder();

        // For ["'pk'", "TableName", "ColumnName"] with alias Id this yields REPLACE(CONCAT('pk',
        // '_' ,TableName, '_' ,ColumnName), '__', '') AS Id. Table T and column C evaluate to
        // pk_T_C, and an empty table name gives pk__C, which becomes pkC.
        builder.append("REPLACE(CONCAT(");

        for (int i = 0; i < lines.length; i++) {
            if (i != 0) {
                builder.append(", '_' ,");
            }
            builder.append(lines[i]);
        }

        builder.append("), '__', '')");
        // An empty alias leaves the expression without an AS clause.
        if (!StringUtils.isEmpty(alias)) {
            builder.append(" AS ");
            builder.append(alias);
        }

        return builder.toString();

    }

    // Joins the values as [first][second]... into a single id expression, dropping empty brackets.
    private static String bracketColumns(String[] lines, String alias) {
        StringBuilder builder = new StringBuilder();

        // For three name columns this yields REPLACE(CONCAT('[',CatalogName, '][' ,SchemaName,
        // '][' ,TableName,']'), '[]', ''). An empty catalog with schema dbo and table T evaluates
        // to [][dbo][T], which becomes [dbo][T].
        builder.append("REPLACE(CONCAT('[',");
        for (int i = 0; i < lines.length; i++) {
            if (i != 0) {
                builder.append(", '][' ,");
            }
            builder.append(lines[i]);
        }

        builder.append(",']'), '[]', '')");
        if (!StringUtils.isEmpty(alias)) {
            builder.append(" AS ");
            builder.append(alias);
        }

        return builder.toString();
    }
}
