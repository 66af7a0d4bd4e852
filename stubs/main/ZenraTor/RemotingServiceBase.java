package ZenraTor;

import java.util.Properties;

/**
 * Stand-in for the remoting host that serves a driver to MySQL clients. It runs the service's
 * licence lookup (initialize) and starts the service only when that leaves it active; it holds no
 * MySQL protocol, so nothing listens. Start: main with the service class name as argument.
 */
public abstract class RemotingServiceBase {
    protected Properties properties;
    protected String productName = "Apache Impala";
    protected boolean active;

    public abstract void initialize() throws Exception;

    protected abstract String getDisplayName();

    public abstract String getDescription();

    protected abstract DriverBase createService();

    /**
     * Shows a notice the licence lookup left for the product.
     */
    protected void record(String notice, String product) {
        System.out.println(product + ": " + notice);
    }

    public DriverBase start(Properties properties) throws Exception {
        this.properties = properties;
        initialize();
        if (!active) {
            throw new DriverException("RemotingServiceBase", getDisplayName() + " is not licensed on this machine; the service is not started.");
        }
        return createService();
    }

    public static void main(String[] args) throws Exception {
        RemotingServiceBase service = (RemotingServiceBase) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        try {
            service.start(new Properties());
        } catch (DriverException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
