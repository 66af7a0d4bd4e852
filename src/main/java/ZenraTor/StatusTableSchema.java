package ZenraTor;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The status table's definition in a destination database, in the column order that
 * ReplicationStatusTable reads.
 */
class StatusTableSchema {
    /**
     * Column order is part of the contract: a row is read by position.
     */
    private static final String COLUMNS = "(TableName VARCHAR(250), LastModTime TIMESTAMP, LastRunTime TIMESTAMP, Status VARCHAR(1), Info VARCHAR(4000))";

    /**
     * Makes the table when the database has none of that name. With replace set, an existing one
     * is dropped and made again.
     */
    static void ensure(Connection connection, TableRef table, boolean replace) throws SQLException {
        // With replace set the existing table is dropped, so every row it held is lost.
        try (java.sql.Statement statement = connection.createStatement()) {
            if (exists(connection.getMetaData(), table)) {
                if (!replace) {
                    return;
                }
                statement.executeUpdate("DROP TABLE " + table.getFullName());
            }
            statement.executeUpdate("CREATE TABLE " + table.getFullName() + " " + COLUMNS);
        }
    }

    private static boolean exists(DatabaseMetaData meta, TableRef table) throws SQLException {
        // Null catalog or schema leaves that part unnarrowed. Names are put in the database's
        // stored case first, because getTables compares them as stored.
        try (ResultSet rs = meta.getTables(stored(meta, table.getCatalog()), stored(meta, table.getSchema()), stored(meta, table.getName()), null)) {
            return rs.next();
        }
    }

    /**
     * An unquoted name in the case the database stores names in.
     */
    private static String stored(DatabaseMetaData meta, String name) throws SQLException {
        // A database that stores mixed case keeps the name as written, so it is checked first.
        if (name == null || meta.storesMixedCaseIdentifiers()) {
            return name;
        }
        // For example, Status is looked up as STATUS where names are stored in upper case.
        return meta.storesUpperCaseIdentifiers() ? name.toUpperCase() : meta.storesLowerCaseIdentifiers() ? name.toLowerCase() : name;
    }
}
