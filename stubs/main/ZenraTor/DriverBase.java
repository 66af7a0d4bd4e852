package ZenraTor;

/**
 * Stand-in for the remoting host's driver contract: the host opens a client's connection through
 * connect.
 */
public abstract class DriverBase {

    public abstract Connection connect(String driverClass, String protocol, ConnectionProperties connectionProperties) throws DriverException;
}
