package ZenraTor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The JDBC database metadata of a connection. Catalogs, schemas, tables and columns come from
 * the provider; capabilities the driver does not have answer false or 0.
 */
public class JdbcDatabaseMetaData implements java.sql.DatabaseMetaData {
    private final JdbcConnection connection;

    public JdbcDatabaseMetaData(JdbcConnection connection) {
        this.connection = connection;
    }

    /**
     * A fresh exception is made on each call, so its stack trace points at the caller.
     */
    private static SQLException unsupported() {
        return new SQLFeatureNotSupportedException("Feature is not supported.");
    }

    @Override public Connection getConnection() { return this.connection; }
    @Override public String getURL() { return this.connection.getURL(); }
    /**
     * The user name is read from the connection's "user" property.
     */
    @Override public String getUserName() { return this.connection.getDataConnection().getProperty("user"); }
    @Override public String getDriverName() { return "Apache Impala JDBC driver"; }
    /**
     * The major and minor versions are joined with a dot.
     */
    @Override public String getDriverVersion() { return getDriverMajorVersion() + "." + getDriverMinorVersion(); }
    /**
     * A new Driver is made on every call. Only its version numbers are used.
     */
    @Override public int getDriverMajorVersion() { return new Driver().getMajorVersion(); }
    @Override public int getDriverMinorVersion() { return new Driver().getMinorVersion(); }
    @Override public String getDatabaseProductName() { return "Impala"; }
    @Override public String getDatabaseProductVersion() { return ""; }
    @Override public int getJDBCMajorVersion() { return 4; }
    @Override public int getJDBCMinorVersion() { return 2; }
    /**
     * Backticks quote identifiers, matching Impala's SQL.
     */
    @Override public String getIdentifierQuoteString() { return "`"; }
    @Override public String getCatalogSeparator() { return "."; }
    @Override public String getCatalogTerm() { return "catalog"; }
    @Override public String getSchemaTerm() { return "schema"; }
    /**
     * Unwraps only to a type this object already is. Any other interface throws.
     */
    @Override public <T> T unwrap(Class<T> iface) throws SQLException { if (iface.isInstance(this)) return iface.cast(this); throw unsupported(); }
    @Override public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
    private ConnectionProvider provider() {
        return this.connection.getDataConnection().getProvider();
    }

    /**
     * Whether a name matches a LIKE pattern (% any run, _ one character); a null pattern matches
     * all names.
     */
    static boolean like(String name, String pattern) {
        // A null pattern matches every name, including a null one.
        if (pattern == null) {
            return true;
        }
        StringBuilder regex = new StringBuilder();
        // Every character other than % and _ is quoted, so regex characters such as . or $ match
        // only themselves. No escape character is recognized, so % and _ are always wildcards.
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        // The match is case-insensitive and must cover the whole name. For example, "ord_%"
        // matches "ORDERS" but not "XORDERS". A null name never matches a non-null pattern.
        return name != null && Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(name).matches();
    }

    /**
     * A result set of rows already in memory, with the given column names and JDBC types.
     */
    private ResultSet rows(String[] names, int[] types, Vector<Vector> rows) throws SQLException {
        // Column i gets ordinal i, and its sizes come from its JDBC type. Names and types must be
        // parallel arrays of equal length.
        ColumnDescriptor[] columns = new ColumnDescriptor[names.length];
        for (int i = 0; i < names.length; i++) {
            ColumnSizing sizes = new TypeInfoProvider().getSizing(types[i], null, null, null);
            columns[i] = new ColumnDescriptor(i, null, null, null, null, names[i], names[i], types[i],
                    sizes.length, sizes.precision, sizes.scale, false, true, false, true, false, false, false, null, null, null);
        }
        try {
            // The rows are served from memory through the connection's data connection. No query
            // is sent to the server.
            ResultSetReader reader = new RequestBuilder(this.connection.getDataConnection(), null).setData(columns, rows).build();
            // The result set belongs to a new statement created on this connection for each call.
            return new JdbcResultSet((BatchStatement)this.connection.createStatement(), reader);
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    /**
     * Values must be given in the order of the column names they are paired with.
     */
    private static Vector row(Object... values) {
        return new Vector<Object>(Arrays.asList(values));
    }

    @Override
    public ResultSet getCatalogs() throws SQLException {
        Vector<Vector> rows = new Vector<Vector>();
        try {
            for (Catalog catalog : provider().getCatalogs()) {
                rows.add(row(catalog.getName()));
            }
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
        return rows(new String[] {"TABLE_CAT"}, new int[] {Types.VARCHAR}, rows);
    }

    @Override
    public ResultSet getSchemas() throws SQLException {
        // Null catalog and null pattern, so every schema the provider returns is kept.
        return getSchemas(null, null);
    }

    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
        Vector<Vector> rows = new Vector<Vector>();
        try {
            for (SchemaInfo schema : provider().getSchemas(catalog)) {
                // The pattern is applied here, so only matching schema names are returned whatever
                // the provider lists.
                if (like(schema.getName(), schemaPattern)) {
                    rows.add(row(schema.getName(), schema.getCatalog()));
                }
            }
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
        return rows(new String[] {"TABLE_SCHEM", "TABLE_CATALOG"}, new int[] {Types.VARCHAR, Types.VARCHAR}, rows);
    }

    @Override
    public ResultSet getTableTypes() throws SQLException {
        // Table types come first, then view types, each as one row.
        TableTypeProvider types = new TableTypeProvider();
        types.setContext(this.connection.getDataConnection());
        Vector<Vector> rows = new Vector<Vector>();
        // Any type listed by both providers appears twice.
        for (String type : types.getTableTypes()) {
            rows.add(row(type));
        }
        for (String type : types.getViewTypes()) {
            rows.add(row(type));
        }
        return rows(new String[] {"TABLE_TYPE"}, new int[] {Types.VARCHAR}, rows);
    }

    @Override
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
        Vector<Vector> rows = new Vector<Vector>();
        try {
            // The patterns and types are passed to the provider. Only the table-name pattern is
            // applied again below.
            for (TableEntry table : provider().getTables(catalog, schemaPattern, tableNamePattern, types)) {
                if (like(table.getName(), tableNamePattern)) {
                    // The five type and reference columns have no values and are always null.
                    rows.add(row(table.getCatalog(), table.getSchema(), table.getName(), table.getType(),
                            table.getRemarks(), null, null, null, null, null));
                }
            }
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
        String[] names = {"TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT",
            "TYPE_SCHEM", "TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION"};
        int[] sqlTypes = new int[names.length];
        // Every column of this result is VARCHAR.
        Arrays.fill(sqlTypes, Types.VARCHAR);
        return rows(names, sqlTypes, rows);
    }

    @Override
    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        Vector<Vector> rows = new Vector<Vector>();
        try {
            for (ColumnDescriptor c : provider().getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern)) {
                // Column and table names are matched again here. Schema and catalog rely on the
                // provider.
                if (like(c.getName(), columnNamePattern) && like(c.getTableName(), tableNamePattern)) {
                    // COLUMN_SIZE is the length for character types and the precision for the
                    // rest.
                    int size = c.isCharType() ? c.getColumnLength() : c.getPrecision();
                    rows.add(row(c.getCatalogName(), c.getSchemaName(), c.getTableName(), c.getName(), c.getType(),
                            c.getProperty("displayDataType"), size, null, c.getScale() < 0 ? null : c.getScale(), 10,
                            c.isNullable() ? columnNullable : columnNoNulls, c.getRemarks(), null, null, null,
                            c.isCharType() ? size : null, c.getPosition() + 1, c.isNullable() ? "YES" : "NO",
                            null, null, null, null, c.isAutoIncrement() ? "YES" : "NO", "NO"));
                }
            }
        } catch (Exception e) {
            throw SqlExceptionUtil.toSqlException(e);
        }
        // These 24 names follow JDBC's getColumns layout and must line up with both the row values
        // above and the types below.
        String[] names = {"TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME",
            "COLUMN_SIZE", "BUFFER_LENGTH", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "NULLABLE", "REMARKS", "COLUMN_DEF",
            "SQL_DATA_TYPE", "SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE",
            "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE", "IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN"};
        // SOURCE_DATA_TYPE is SMALLINT as JDBC defines it. The numeric columns are INTEGER.
        int[] sqlTypes = {Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR,
            Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR,
            Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
            Types.VARCHAR, Types.SMALLINT, Types.VARCHAR, Types.VARCHAR};
        return rows(names, sqlTypes, rows);
    }
    /**
     * Capability answers from here on are fixed. None of them asks the server.
     */
    @Override public boolean allProceduresAreCallable() throws SQLException { return false; }
    @Override public boolean allTablesAreSelectable() throws SQLException { return false; }
    @Override public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
    @Override public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
    @Override public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
    @Override public boolean deletesAreDetected(int type) throws SQLException { return false; }
    @Override public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
    @Override public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
    /**
     * Metadata calls the driver cannot answer throw SQLFeatureNotSupportedException instead of
     * returning an empty result.
     */
    @Override public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException { throw unsupported(); }
    @Override public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException { throw unsupported(); }
    @Override public ResultSet getClientInfoProperties() throws SQLException { throw unsupported(); }
    @Override public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException { throw unsupported(); }
    @Override public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException { throw unsupported(); }
    /**
     * Database version numbers are reported as 0 rather than being read from the server.
     */
    @Override public int getDatabaseMajorVersion() throws SQLException { return 0; }
    @Override public int getDatabaseMinorVersion() throws SQLException { return 0; }
    /**
     * 0 is Connection.TRANSACTION_NONE.
     */
    @Override public int getDefaultTransactionIsolation() throws SQLException { return 0; }
    @Override public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { throw unsupported(); }
    @Override public String getExtraNameCharacters() throws SQLException { return ""; }
    @Override public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException { throw unsupported(); }
    @Override public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException { throw unsupported(); }
    @Override public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { throw unsupported(); }
    @Override public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException { throw unsupported(); }
    /**
     * For JDBC's getMax methods, 0 means there is no limit or it is not known.
     */
    @Override public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
    @Override public int getMaxCatalogNameLength() throws SQLException { return 0; }
    @Override public int getMaxCharLiteralLength() throws SQLException { return 0; }
    @Override public int getMaxColumnNameLength() throws SQLException { return 0; }
    @Override public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
    @Override public int getMaxColumnsInIndex() throws SQLException { return 0; }
    /**
     * Same rule as above: 0 reports no known limit.
     */
    @Override public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
    @Override public int getMaxColumnsInSelect() throws SQLException { return 0; }
    @Override public int getMaxColumnsInTable() throws SQLException { return 0; }
    @Override public int getMaxConnections() throws SQLException { return 0; }
    @Override public int getMaxCursorNameLength() throws SQLException { return 0; }
    @Override public int getMaxIndexLength() throws SQLException { return 0; }
    @Override public int getMaxProcedureNameLength() throws SQLException { return 0; }
    @Override public int getMaxRowSize() throws SQLException { return 0; }
    @Override public int getMaxSchemaNameLength() throws SQLException { return 0; }
    @Override public int getMaxStatementLength() throws SQLException { return 0; }
    @Override public int getMaxStatements() throws SQLException { return 0; }
    @Override public int getMaxTableNameLength() throws SQLException { return 0; }
    @Override public int getMaxTablesInSelect() throws SQLException { return 0; }
    @Override public int getMaxUserNameLength() throws SQLException { return 0; }
    /**
     * Function lists are empty, so no function names are advertised.
     */
    @Override public String getNumericFunctions() throws SQLException { return ""; }
    @Override public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException { throw unsupported(); }
    @Override public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException { throw unsupported(); }
    @Override public String getProcedureTerm() throws SQLException { return ""; }
    @Override public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException { throw unsupported(); }
    @Override public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException { throw unsupported(); }
    @Override public int getResultSetHoldability() throws SQLException { return 0; }
    @Override public RowIdLifetime getRowIdLifetime() throws SQLException { throw unsupported(); }
    @Override public String getSQLKeywords() throws SQLException { return ""; }
    @Override public int getSQLStateType() throws SQLException { return 0; }
    /**
     * No escape string is reported, which agrees with like() treating % and _ only as wildcards.
     */
    @Override public String getSearchStringEscape() throws SQLException { return ""; }
    @Override public String getStringFunctions() throws SQLException { return ""; }
    @Override public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw unsupported(); }
    @Override public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException { throw unsupported(); }
    @Override public String getSystemFunctions() throws SQLException { return ""; }
    @Override public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException { throw unsupported(); }
    @Override public String getTimeDateFunctions() throws SQLException { return ""; }
    @Override public ResultSet getTypeInfo() throws SQLException { throw unsupported(); }
    @Override public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException { throw unsupported(); }
    @Override public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException { throw unsupported(); }
    @Override public boolean insertsAreDetected(int type) throws SQLException { return false; }
    @Override public boolean isCatalogAtStart() throws SQLException { return false; }
    /**
     * The connection does not report itself as read-only.
     */
    @Override public boolean isReadOnly() throws SQLException { return false; }
    @Override public boolean locatorsUpdateCopy() throws SQLException { return false; }
    @Override public boolean nullPlusNonNullIsNull() throws SQLException { return false; }
    @Override public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
    @Override public boolean nullsAreSortedAtStart() throws SQLException { return false; }
    @Override public boolean nullsAreSortedHigh() throws SQLException { return false; }
    @Override public boolean nullsAreSortedLow() throws SQLException { return false; }
    @Override public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
    @Override public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
    @Override public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
    @Override public boolean ownDeletesAreVisible(int type) throws SQLException { return false; }
    @Override public boolean ownInsertsAreVisible(int type) throws SQLException { return false; }
    @Override public boolean ownUpdatesAreVisible(int type) throws SQLException { return false; }
    @Override public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
    @Override public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
    @Override public boolean storesMixedCaseIdentifiers() throws SQLException { return false; }
    @Override public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return false; }
    @Override public boolean storesUpperCaseIdentifiers() throws SQLException { return false; }
    @Override public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
    @Override public boolean supportsANSI92EntryLevelSQL() throws SQLException { return false; }
    @Override public boolean supportsANSI92FullSQL() throws SQLException { return false; }
    @Override public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
    @Override public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
    @Override public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
    /**
     * Reported as unsupported. Batching features must not rely on this answer.
     */
    @Override public boolean supportsBatchUpdates() throws SQLException { return false; }
    @Override public boolean supportsCatalogsInDataManipulation() throws SQLException { return false; }
    @Override public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
    @Override public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
    @Override public boolean supportsCatalogsInProcedureCalls() throws SQLException { return false; }
    @Override public boolean supportsCatalogsInTableDefinitions() throws SQLException { return false; }
    @Override public boolean supportsColumnAliasing() throws SQLException { return false; }
    @Override public boolean supportsConvert() throws SQLException { return false; }
    @Override public boolean supportsConvert(int fromType, int toType) throws SQLException { return false; }
    @Override public boolean supportsCoreSQLGrammar() throws SQLException { return false; }
    @Override public boolean supportsCorrelatedSubqueries() throws SQLException { return false; }
    @Override public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return false; }
    @Override public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return false; }
    @Override public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
    @Override public boolean supportsExpressionsInOrderBy() throws SQLException { return false; }
    @Override public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
    @Override public boolean supportsFullOuterJoins() throws SQLException { return false; }
    @Override public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
    @Override public boolean supportsGroupBy() throws SQLException { return false; }
    @Override public boolean supportsGroupByBeyondSelect() throws SQLException { return false; }
    @Override public boolean supportsGroupByUnrelated() throws SQLException { return false; }
    @Override public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
    /**
     * like() has no ESCAPE handling either, which matches this answer.
     */
    @Override public boolean supportsLikeEscapeClause() throws SQLException { return false; }
    @Override public boolean supportsLimitedOuterJoins() throws SQLException { return false; }
    @Override public boolean supportsMinimumSQLGrammar() throws SQLException { return false; }
    @Override public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
    @Override public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return false; }
    @Override public boolean supportsMultipleOpenResults() throws SQLException { return false; }
    @Override public boolean supportsMultipleResultSets() throws SQLException { return false; }
    @Override public boolean supportsMultipleTransactions() throws SQLException { return false; }
    @Override public boolean supportsNamedParameters() throws SQLException { return false; }
    @Override public boolean supportsNonNullableColumns() throws SQLException { return false; }
    @Override public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
    @Override public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
    @Override public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return false; }
    @Override public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return false; }
    @Override public boolean supportsOrderByUnrelated() throws SQLException { return false; }
    @Override public boolean supportsOuterJoins() throws SQLException { return false; }
    @Override public boolean supportsPositionedDelete() throws SQLException { return false; }
    @Override public boolean supportsPositionedUpdate() throws SQLException { return false; }
    @Override public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException { return false; }
    @Override public boolean supportsResultSetHoldability(int holdability) throws SQLException { return false; }
    @Override public boolean supportsResultSetType(int type) throws SQLException { return false; }
    @Override public boolean supportsSavepoints() throws SQLException { return false; }
    @Override public boolean supportsSchemasInDataManipulation() throws SQLException { return false; }
    @Override public boolean supportsSchemasInIndexDefinitions() throws SQLException { return false; }
    @Override public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return false; }
    @Override public boolean supportsSchemasInProcedureCalls() throws SQLException { return false; }
    @Override public boolean supportsSchemasInTableDefinitions() throws SQLException { return false; }
    @Override public boolean supportsSelectForUpdate() throws SQLException { return false; }
    @Override public boolean supportsStatementPooling() throws SQLException { return false; }
    @Override public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return false; }
    /**
     * No stored procedures exist, which agrees with getProcedures throwing.
     */
    @Override public boolean supportsStoredProcedures() throws SQLException { return false; }
    @Override public boolean supportsSubqueriesInComparisons() throws SQLException { return false; }
    @Override public boolean supportsSubqueriesInExists() throws SQLException { return false; }
    @Override public boolean supportsSubqueriesInIns() throws SQLException { return false; }
    @Override public boolean supportsSubqueriesInQuantifieds() throws SQLException { return false; }
    @Override public boolean supportsTableCorrelationNames() throws SQLException { return false; }
    @Override public boolean supportsTransactionIsolationLevel(int level) throws SQLException { return false; }
    /**
     * With no transactions, isolation and commit-related answers are all false or 0.
     */
    @Override public boolean supportsTransactions() throws SQLException { return false; }
    /**
     * Reported as false, so tools that check this may avoid sending UNION.
     */
    @Override public boolean supportsUnion() throws SQLException { return false; }
    @Override public boolean supportsUnionAll() throws SQLException { return false; }
    @Override public boolean updatesAreDetected(int type) throws SQLException { return false; }
    @Override public boolean usesLocalFilePerTable() throws SQLException { return false; }
    @Override public boolean usesLocalFiles() throws SQLException { return false; }
}
