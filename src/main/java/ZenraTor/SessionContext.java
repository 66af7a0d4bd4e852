package ZenraTor;

import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.schema.Table;

/**
 * One connection's context: the properties of its connection string (names match in any case)
 * and the data provider that serves it.
 */
public class SessionContext extends Properties implements Session {
    /**
     * The whole connection string as given, so strings that differ only in order or spacing give
     * different keys.
     */
    private final String poolKey;
    private ConnectionProvider provider;
    private boolean open;
    private boolean autoCommit = true;
    private String catalog;
    private Logger logger;

    /**
     * Takes the name=value; pairs of a connection string.
     */
    public SessionContext(String connectionString) {
        this.poolKey = connectionString;
        // A pair with no '=' or an empty name is skipped. The value is everything after the first
        // '=', trimmed, so it may hold '=' but never ';'. "Host = a ; Port=21050" gives Host=a and
        // Port=21050.
        for (String pair : connectionString.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    @Override
    public String getProperty(String name) {
        // Linear scan. If two keys differ only in case, the set's order decides which one answers.
        for (String key : stringPropertyNames()) {
            if (key.equalsIgnoreCase(name)) {
                return super.getProperty(key);
            }
        }
        return null;
    }

    public ConnectionProvider getProvider() {
        return this.provider;
    }

    public void setProvider(ConnectionProvider provider) {
        this.provider = provider;
    }

    public String getPoolKey() {
        return this.poolKey;
    }

    public void open() throws Exception {
        this.provider.open();
        // Set only after the provider opened without an exception.
        this.open = true;
    }

    public void close() throws Exception {
        // Marked closed first, so a close that throws still leaves the context closed.
        this.open = false;
        this.provider.close();
    }

    public boolean isOpen() {
        return this.open;
    }

    public void ping() throws Exception {
        if (!this.provider.isAvailable()) {
            throw new DriverException("SessionContext", "The connection is not available.");
        }
    }

    public void commit() throws Exception {
        this.provider.commit();
    }

    public void rollback() throws Exception {
        this.provider.rollback();
    }

    public boolean getAutoCommit() {
        return this.autoCommit;
    }

    public void setAutoCommit(boolean autoCommit) throws Exception {
        this.provider.setAutoCommit(autoCommit);
        // Stored only after the provider accepted it, so a failure keeps the old value.
        this.autoCommit = autoCommit;
    }

    public void setIsolationLevel(int level) throws Exception {
        this.provider.setTransactionIsolation(level);
    }

    public String getDefaultCatalog() {
        try {
            Catalog[] catalogs = this.provider.getCatalogs();
            // The provider's first catalog is the default. No catalogs, or any exception, gives
            // null.
            return catalogs.length > 0 ? catalogs[0].getName() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public String getCatalog() {
        // A catalog that was set wins. Otherwise the provider is asked again on every call.
        return this.catalog != null ? this.catalog : getDefaultCatalog();
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getSchema() {
        // The "database" property, or "default" when it is not set.
        return StringUtils.defaultString(getProperty("database"), "default");
    }

    /**
     * A capability of the provider. No provider sets any, so the default answers.
     */
    public boolean isEnabled(ConfigKey key, boolean defaultValue) {
        return defaultValue;
    }

    public boolean getBooleanOption(String name, boolean defaultValue) {
        return StringUtils.toBoolean(getProperty(name), defaultValue);
    }

    public int getIntProperty(String name, int defaultValue) {
        try {
            // A value that fails to convert also gives the default.
            return StringUtils.toInt(getProperty(name), defaultValue);
        } catch (ConversionException e) {
            return defaultValue;
        }
    }

    /**
     * The seconds a connection or a call may take; 0 waits without limit.
     */
    public int getTimeout() {
        return getIntProperty("Timeout", 0);
    }

    /**
     * The logger of the file named by Logfile, or null when none is named.
     */
    public synchronized Logger getLogger() {
        // Made once, on the first call with Logfile set; a later change to Logfile does not
        // replace it. synchronized so only one logger is made.
        if (this.logger == null && !StringUtils.isBlank(getProperty("Logfile"))) {
            this.logger = new Logger(getProperty("Logfile"));
        }
        return this.logger;
    }

    public void log(String message, int level) {
        Logger log = getLogger();
        if (log != null) {
            log.log(level, LogCategory.INFO, message, null);
        }
    }

    public TypeInfoProvider getTypeInfoProvider() {
        return new TypeInfoProvider();
    }

    public TypeConverter getTypeConverter() {
        return new TypeConverter();
    }

    public DisplaySizeCalculator getDisplaySizeCalculator() {
        return new DisplaySizeCalculator();
    }

    /**
     * The settings parameters are bound with: this connection's properties.
     */
    public Properties getBindSettings() {
        // The context itself, so later property changes show through.
        return this;
    }

    /**
     * The columns of each table a statement reads, by the name the statement gives the table
     * (its alias, else its name). Other statements, and null, have none.
     */
    public Hashtable getTableMetadata(Object statement) throws Exception {
        Hashtable tables = new Hashtable();
        if (statement instanceof QueryDefinition) {
            PlainSelect select = ((QueryDefinition)statement).getPlainSelect();
            // The FROM item and each join's right side. Items that are not tables add nothing.
            addTable(tables, select.getFromItem());
            List<Join> joins = select.getJoins();
            if (joins != null) {
                for (Join join : joins) {
                    addTable(tables, join.getRightItem());
                }
            }
        } else if (statement instanceof DmlCommand) {
            addTable(tables, ((DmlCommand)statement).getTable().toFromItem());
        }
        return tables;
    }

    private void addTable(Hashtable tables, FromItem item) throws Exception {
        if (item instanceof Table) {
            TableRef key = new TableRef(item);
            // A table with the same alias or name as an earlier one replaces it.
            String name = item.getAlias() != null ? item.getAlias().getName() : key.getName();
            tables.put(name, new TableMetadata(this.provider.getColumns(key.getCatalog(), key.getSchema(), key.getName(), null)));
        }
    }

    /**
     * The table and view types the metadata queries list.
     */
    public TableTypeProvider getMetadataOptions() {
        TableTypeProvider options = new TableTypeProvider();
        options.setContext(this);
        return options;
    }

    /**
     * A reader's columns resolve to the columns of the same name in the tables its SELECT reads; a
     * column no table has stays as it is. A statement that reads no table leaves them unmapped.
     */
    @Override
    public void resolveColumns(ColumnMapping mapping) throws Exception {
        Hashtable tables = getTableMetadata(mapping.statement.getQuery().getCommand().getSelect());
        // A statement that reads no table leaves mappedColumns as it was.
        if (tables.isEmpty()) {
            return;
        }
        // The array is cloned so sourceColumns stays unchanged and unmatched columns keep their
        // source entry.
        mapping.mappedColumns = mapping.sourceColumns.clone();
        for (int i = 0; i < mapping.mappedColumns.length; i++) {
            // The first table in the Hashtable's order that has the name wins, not the first in
            // the statement.
            for (Object table : tables.values()) {
                if (((TableMetadata)table).hasColumn(mapping.sourceColumns[i].getName())) {
                    mapping.mappedColumns[i] = ((TableMetadata)table).getColumn(mapping.sourceColumns[i].getName());
                    break;
                }
            }
        }
    }

    /**
     * The columns of a table, as the provider gives them; the flags (refresh, required) ask for
     * nothing more, since nothing is cached. A table the provider does not know has none.
     */
    public TableMetadata getTable(String catalog, String schema, String name, boolean refresh, boolean required) throws Exception {
        return new TableMetadata(this.provider.getColumns(catalog, schema, name, null));
    }

    /**
     * Reads and writes value text in the provider's date and time formats.
     */
    public ValueFormatter getInputFormatter() {
        // The provider must also be a QueryContext, or this cast throws ClassCastException.
        QueryContext context = (QueryContext)this.provider;
        return new ValueFormatter(ColumnConverter.formatSettings(context), ColumnConverter.localFormatSettings(context));
    }

    public ValueFormatter getOutputFormatter() {
        // Output uses the same formats as input.
        return getInputFormatter();
    }

    private ContextStore contextStore = new MemoryContextStore();

    /**
     * The session's store of the state its parts share, such as its local view catalog.
     */
    public ContextStore getContextStore() {
        return this.contextStore;
    }

    /**
     * The dialect statements for a target database are written in: the registry's default.
     */
    public SqlDialect getDialect() {
        return DialectRegistry.instance.getDefaultDialect();
    }

    /**
     * The engine's factory of the tasks that run statements for this session.
     */
    public QueryFactory getQueryFactory() {
        return new QueryFactory();
    }

    /**
     * The comma-separated values of a provider setting; none when it has no value.
     */
    public String[] getSettingList(ConfigKey key) {
        // An empty array when the setting has no value.
        return ((QueryContext)this.provider).getStringArrayValue(key, new String[0]);
    }

    public ProcedureInfo[] getProcedures(String catalog, String schema, String name) throws Exception {
        return this.provider.getProcedures(catalog, schema, name);
    }

    /**
     * The parameters of a stored procedure: Impala has no stored procedures, so none.
     */
    public ProcedureParameter[] getProcedureParameters(String catalog, String schema, String name) throws Exception {
        return new ProcedureParameter[0];
    }

    /**
     * The most rows a licence lets a result give; -1 for no limit. Nothing applies it.
     */
    public int rowsLimit = -1;
}
