package ZenraTor;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * A target database reached through its JDBC driver: open() connects on the URL the dialect
 * builds from its properties; the dialect reads tables, columns and keys from the driver's
 * metadata, and copies and merges tables with its own SQL.
 */
public abstract class JdbcDialect {
    protected final ConnectionParams params;
    protected java.sql.Connection connection;
    protected KeywordSet keywords;
    /**
     * The JDBC type TIMESTAMP columns are read as.
     */
    protected int timestampSqlType = Types.TIMESTAMP;
    private ConnectionSource source;

    public JdbcDialect(ConnectionParams params) {
        this.params = params;
    }

    public void open() throws Exception {
        // The source is set before the connection opens, and quoteIdentifier and getFullTableName
        // depend on it, so they work only after open(). The properties reach buildConnectionUrl
        // and the source; the connection itself is opened on the URL alone.
        String url = buildConnectionUrl(this.params.getProperties());
        this.source = createConnectionSource(url, null, this.params.getProperties());
        this.connection = DriverManager.getConnection(url);
    }

    public KeywordSet getKeywords() {
        return this.keywords;
    }

    public abstract Catalog[] getCatalogs() throws Exception;

    public abstract SchemaInfo[] getSchemas(String catalogName) throws Exception;

    public abstract TableRef copyTableStructure(TableRef origTable, TableRef newTable, boolean dropTableIfExist,
            CreateOptions options) throws Exception;

    public abstract void mergeTableData(TableRef originalName, TableRef tempName, CreateOptions options) throws Exception;

    public abstract ColumnDescriptor[] getColumns(String catalogName, String schemaName, String tableName,
            String columnName) throws Exception;

    abstract List<String> getUniqueIndexColumns(String catalogName, String schemaName, String tableName) throws Exception;

    /**
     * The tables (useCols) or the views of the target.
     */
    protected abstract TableEntry[] getTables(String catalog, String schema, boolean useCols) throws Exception;

    public abstract String getProductName();

    protected abstract String buildConnectionUrl(HashMap<String, String> properties) throws Exception;

    protected abstract ConnectionSource createConnectionSource(String url, String sqlScript,
            HashMap<String, String> properties) throws Exception;

    protected abstract ConnectionFactory newConnectionFactory();

    protected abstract String getIdentitySql(String catalog, String schema, String table, String column) throws Exception;

    protected abstract int mapJdbcType(int jdbcType);

    public abstract QuoteInfo getQuoteInfo();

    protected abstract Vector getTypeInfo();

    protected abstract Hashtable getProperties(String url) throws Exception;

    /**
     * The columns a table is created with for the reader's rows; the base takes the reader's own.
     */
    public ColumnDescriptor[] adjustColumnCreate(ResultSetReader client, TableRef tableName, CreateOptions options) throws Exception {
        return client.getColumns();
    }

    /**
     * The value as the target stores it; valueScope bit 1 asks for NULL in place of a value out
     * of range. The base changes no value.
     */
    public Object convertValue(Object value, int size, int valueScope) throws Exception {
        return value;
    }

    protected DialectInfo getDialectInfo() {
        return new JdbcDialectInfo();
    }

    protected int mapSqlType(int jdbcType) {
        return jdbcType;
    }

    protected Object getResultValue(ResultSet resultSet, int columnIndex, int sqlType) throws Exception {
        switch (sqlType) {
        // TIMESTAMP and VARCHAR use typed getters. Every other type comes back as whatever the
        // driver's getObject returns.
        case Types.TIMESTAMP:
            return resultSet.getTimestamp(columnIndex);
        case Types.VARCHAR:
            return resultSet.getString(columnIndex);
        default:
            return resultSet.getObject(columnIndex);
        }
    }

    public void configureStatement(java.sql.Statement statement, int size) throws Exception {
        // A size of zero or below leaves the driver's own fetch size in place.
        if (size > 0) {
            statement.setFetchSize(size);
        }
    }

    protected String getCatalogName(ResultSetWrapper r) throws Exception {
        return r.getString("TABLE_CAT");
    }

    protected String getSchemaName(ResultSetWrapper r) throws Exception {
        return r.getString("TABLE_SCHEM");
    }

    protected void checkConnected() throws Exception {
        // Fails both on a connection never opened and on one closed since.
        if (this.connection == null || this.connection.isClosed()) {
            throw new DriverException(getProductName(), "The connection is not open.");
        }
    }

    protected void log(String message, int level) {
        // Without a logger nothing is logged.
        if (this.params.getLogger() != null) {
            this.params.getLogger().log(level, LogCategory.DIALECT, message, null);
        }
    }

    protected void logEvent(int level, LogMessage category, String format, Object[] args) {
        if (this.params.getLogger() != null) {
            // Each argument is logged as its String.valueOf text, so a null argument logs as
            // "null". Args must be non-null whenever a logger is set.
            String[] texts = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                texts[i] = String.valueOf(args[i]);
            }
            this.params.getLogger().log(level, category, format, texts);
        }
    }

    /**
     * The name the dialect's log lines carry.
     */
    protected String getContextName() {
        return getClass().getSimpleName();
    }

    public String quoteIdentifier(String name) {
        // Works only after open() has run, because that is where the source is set.
        return this.source.quoteIdentifier(name);
    }

    /**
     * The name without the dialect's quotes around it.
     */
    protected String normalizeIdentifier(String name) {
        // The format must contain %s; the quotes are the text before and after it. With "[%s]",
        // "[Orders]" gives "Orders". A name missing either quote, or shorter than both quotes
        // together, is returned as given. An empty opening quote turns stripping off.
        String format = getQuoteInfo().getFormat();
        String open = format.substring(0, format.indexOf("%s"));
        String close = format.substring(format.indexOf("%s") + 2);
        if (name != null && !open.isEmpty() && name.length() >= open.length() + close.length() && name.startsWith(open)
                && name.endsWith(close)) {
            return name.substring(open.length(), name.length() - close.length());
        }
        return name;
    }

    /**
     * The table's name with its catalog and schema, each quoted; parts that are null are left out.
     */
    protected String getFullTableName(TableRef table) {
        StringBuilder name = new StringBuilder();
        // Only null parts are skipped; an empty part is still quoted. With catalog null, schema
        // "dbo" and name "Orders", the result is the two quoted parts joined by NAME_SEPARATOR.
        for (String part : new String[] {table.getCatalog(), table.getSchema(), table.getName()}) {
            if (part != null) {
                name.append(name.length() > 0 ? SqlSymbol.NAME_SEPARATOR.text : "").append(quoteIdentifier(part));
            }
        }
        return name.toString();
    }

    /**
     * The tables and views of the given name (any when null) and types (any when null).
     */
    protected TableEntry[] findTables(String catalog, String schema, String table, String[] types) throws Exception {
        List<TableEntry> found = new ArrayList<TableEntry>();
        // Tables are listed before views. The name filter ignores case and is applied after each
        // getTables call.
        for (boolean tables : new boolean[] {true, false}) {
            for (TableEntry entry : getTables(catalog, schema, tables)) {
                if ((table == null || entry.getName().equalsIgnoreCase(table))
                        && (types == null || StringUtils.contains(types, entry.getType(), true))) {
                    found.add(entry);
                }
            }
        }
        return found.toArray(new TableEntry[0]);
    }

    /**
     * Runs a statement with its parameters bound in order.
     */
    protected void executeStatement(QueryState query, Object[] parameters, int size) throws Exception {
        // The statement is closed even when binding or execution fails. Parameters bind from index
        // 1, and null parameters binds nothing.
        try (PreparedStatement statement = this.connection.prepareStatement(query.getCommand().getSql())) {
            configureStatement(statement, size);
            for (int i = 0; parameters != null && i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            statement.execute();
        }
    }

    /**
     * The columns of a getColumns result; those in keyColumns are keys.
     */
    protected ColumnDescriptor[] parseColumns(ResultSetWrapper r, List keyColumns, String catalog, String schema,
            String table) throws Exception {
        List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();
        try {
            while (r.next()) {
                String name = r.getString("COLUMN_NAME");
                // Keys match by exact, case-sensitive name as the driver returns it.
                boolean key = keyColumns.contains(name);
                // The index is the column's position in the result, counting from 0. COLUMN_SIZE
                // fills both size arguments. A NULLABLE of unknown counts as nullable, and only
                // "YES" marks a column as auto-increment.
                columns.add(new ColumnDescriptor(columns.size(), catalog, schema, table, table, name, name,
                        mapSqlType(r.getInt("DATA_TYPE")), r.getInt("COLUMN_SIZE"), r.getInt("COLUMN_SIZE"),
                        r.getInt("DECIMAL_DIGITS"), "YES".equals(r.getString("IS_AUTOINCREMENT")), false, key,
                        r.getInt("NULLABLE") != java.sql.DatabaseMetaData.columnNoNulls, key, false, false,
                        r.getString("REMARKS"), r.getString("COLUMN_DEF"), null));
            }
        } finally {
            // Closing here frees the metadata result even when a row fails to read.
            r.close();
        }
        return columns.toArray(new ColumnDescriptor[0]);
    }

    /**
     * The tables of a getTables result that are in the catalog and schema (any when null).
     */
    protected TableEntry[] parseTables(ResultSetWrapper r, String catalog, String schema, boolean useCols) throws Exception {
        List<TableEntry> tables = new ArrayList<TableEntry>();
        try {
            while (r.next()) {
                String cat = getCatalogName(r);
                String sch = getSchemaName(r);
                // A row whose catalog or schema the driver reports as null is dropped whenever
                // that filter is given.
                if ((catalog == null || catalog.equalsIgnoreCase(cat)) && (schema == null || schema.equalsIgnoreCase(sch))) {
                    // The type comes from useCols rather than the row's TABLE_TYPE, so findTables
                    // matches types only against "TABLE" or "VIEW".
                    tables.add(new TableEntry(cat, sch, r.getString("TABLE_NAME"), useCols ? "TABLE" : "VIEW", null,
                            r.getString("REMARKS"), false, null));
                }
            }
        } finally {
            r.close();
        }
        return tables.toArray(new TableEntry[0]);
    }

    /**
     * The URL without the first of the prefixes it starts with.
     */
    protected String stripUrlPrefix(String url, String[] prefixes) {
        // The first matching prefix wins, so a prefix that begins another must come after it. With
        // {"jdbc:x:", "jdbc:"}, "jdbc:x:db" gives "db".
        for (String prefix : prefixes) {
            if (StringUtils.startsWith(url, prefix, true)) {
                return url.substring(prefix.length());
            }
        }
        return url;
    }
}
