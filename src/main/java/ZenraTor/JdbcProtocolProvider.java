/*
 * Opens a remoting connection when the MYSQL protocol name is requested, matched
 * case-insensitively, and rejects every other protocol with a localized error.
 */
package ZenraTor;

class JdbcProtocolProvider extends DriverBase {
	public static String mysqlProtocol = "MYSQL";
	public static String tdsProtocol = "TDS";

	@Override
	public Connection connect(String driverClass, String protocol, ConnectionProperties connectionProperties) throws DriverException {
			if (protocol.equalsIgnoreCase(mysqlProtocol)) {
				// The connection gets its properties and is initialized before open, which
				// receives the driver class and a new result factory.
				Connection connection = new RemotingConnection();
				((RemotingConnection)connection).setProperties(connectionProperties);
				((RemotingConnection)connection).initialize();
				connection.open(driverClass, new DefaultResultFactory());
				return connection;
			} else {
				throw ErrorFactory.create("", ErrorFactory.localize("The {0} protocol is not supported in this version of {1}.",
						new Object[] {protocol, protocol + " Remoting JDBC"}), new Object[0]);
			}
	}
}
