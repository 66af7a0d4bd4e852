package ZenraTor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;

/**
 * The JDBC driver. URLs are jdbc:apacheimpala: followed by name=value; pairs such as
 * server=host;port=21050;database=default; the Properties given to connect are added to them.
 */
public class Driver implements java.sql.Driver {
    public static final String URL_PREFIX = "jdbc:apacheimpala:";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            // Returning null rather than throwing lets DriverManager try the next driver.
            return null;
        }
        // Everything after the prefix is the connection string, e.g. server=h;port=21050;.
        StringBuilder connectionString = new StringBuilder(url.substring(URL_PREFIX.length()));
        if (info != null) {
            for (String name : info.stringPropertyNames()) {
                // A ';' is added only when the text so far does not already end with one. For
                // example, 'server=h' plus the property port=21050 gives 'server=h;port=21050'.
                if (connectionString.length() > 0 && connectionString.charAt(connectionString.length() - 1) != ';') {
                    connectionString.append(';');
                }
                connectionString.append(name).append('=').append(info.getProperty(name));
            }
        }
        try {
            SessionContext context = (SessionContext)ConnectionManager.getInstance().createConnection("JDBC", connectionString.toString());
            JdbcConnection connection = new JdbcConnection(context);
            connection.setDriver(this, info);
            connection.setUrl(url);
            try {
                context.open();
            } catch (Exception e) {
                // A context that fails to open is released before the error goes on, so it is not
                // left with the manager.
                ConnectionManager.getInstance().release(context);
                throw e;
            }
            return connection;
        } catch (Exception e) {
            // Every failure, whether in creating the connection or in opening it, reaches the
            // caller as an SQLException.
            throw SqlExceptionUtil.toSqlException(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
