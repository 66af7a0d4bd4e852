package ZenraTor;

/**
 * Stand-in for the remoting host's MySQL protocol connection. There is no MySQL protocol code, so
 * open refuses.
 */
public class RemotingConnection implements Connection {
    private ConnectionProperties properties;

    public void setProperties(ConnectionProperties properties) {
        this.properties = properties;
    }

    public void initialize() {
    }

    @Override
    public void open(String driverClass, DefaultResultFactory factory) throws DriverException {
        throw new DriverException("RemotingConnection", "No MySQL protocol: the remoting host cannot open " + driverClass + ".");
    }
}
