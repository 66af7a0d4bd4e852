package ZenraTor;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialects of the target databases: the generic one by default, and the SQL Server ones by
 * the class name of their JDBC driver.
 */
public class DialectRegistry {
    public static final DialectRegistry instance = new DialectRegistry();
    private final Map<String, ConnectionSource> prototypes = new HashMap<String, ConnectionSource>();
    /**
     * A single shared instance is returned to every caller of getDefaultDialect.
     */
    private final SqlDialect defaultDialect = new SqlDialect();

    private DialectRegistry() {
        // Prototypes are keyed by driver class name, and a later prototype with the same name
        // replaces an earlier one.
        for (ConnectionSource prototype : new ConnectionSource[] {new SqlServerDialect(), new JtdsDriverAdapter()}) {
            this.prototypes.put(prototype.getDriverClassName(), prototype);
        }
    }

    public SqlDialect getDefaultDialect() {
        return this.defaultDialect;
    }

    /**
     * A new dialect for the JDBC driver class; null when none is registered for it.
     */
    public static ConnectionSource forName(String driverClassName) {
        ConnectionSource prototype = instance.prototypes.get(driverClassName);
        // The registered prototype itself is never returned. Callers get whatever its newInstance
        // gives.
        return prototype == null ? null : prototype.newInstance();
    }
}
