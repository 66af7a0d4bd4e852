package ZenraTor;

/**
 * Stand-in for the remoting host's client connection.
 */
public interface Connection {

    void open(String driverClass, DefaultResultFactory factory) throws DriverException;
}
