package ZenraTor;

import java.sql.SQLException;
import java.util.List;

/**
 * A target database as its JDBC driver reaches it: the driver class, what its SQL supports, how
 * it quotes names, and how values and statements are written for it. The base writes standard
 * SQL and changes no value.
 */
public abstract class ConnectionSource {
    private String driverClassName;

    /**
     * A new source of the same kind, as the registry serves it.
     */
    protected abstract ConnectionSource newInstance();

    public DialectBase getTypeMapper() {
        // The base has no type mapper and returns null.
        return null;
    }

    public String getDriverClassName() {
        return this.driverClassName;
    }

    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    public boolean supportsLimitOffset() {
        return true;
    }

    public boolean supportsMerge() {
        return false;
    }

    public boolean supportsBooleanType() {
        return true;
    }

    /**
     * This is a String.format pattern with one %s for the name. With the base pattern, orders
     * becomes "orders".
     */
    public String getIdentifierFormat() {
        return "\"%s\"";
    }

    public int mapSqlType(int sqlTypeCode) {
        // The base reports every JDBC type code unchanged.
        return sqlTypeCode;
    }

    public Object convertValue(Object value, int sqlTypeCode) throws SQLException {
        return value;
    }

    public String toSql(CommandInfo statement) throws Exception {
        // The base prints the statement's generic SQL, and a dialect overrides this to write its
        // own.
        return statement.getStatement().toSql();
    }

    /**
     * An upsert of the source table's rows into the target table; the base has none.
     */
    public String buildMerge(String targetTable, String sourceTable, List<String> names, int[] keyIndexes) throws Exception {
        throw new DriverException("ConnectionSource", "MERGE is not supported.");
    }

    /**
     * The server's version; null when it is not known.
     */
    public String getServerVersion() throws Exception {
        return null;
    }

    public String quoteIdentifier(String name) {
        return String.format(getIdentifierFormat(), name);
    }

    /**
     * Whether a value out of the target's range becomes NULL instead of an error: the
     * ReplicationReplaceInvalidDatesWithNull setting.
     */
    protected boolean useNullForOutOfRange() {
        // This reads false when the setting has no value.
        return ConfigRegistry.instance.getBoolean(ConfigKey.ReplicationReplaceInvalidDatesWithNull, false);
    }

    public QuoteInfo getQuoteInfo() {
        // It is built from getIdentifierFormat, so a subclass that changes the format changes this
        // too.
        return new QuoteInfo(getIdentifierFormat(), "?", false, true, false, false, false);
    }
}
