package ZenraTor;

/**
 * Stand-in for the host's registry of script services. It holds the service of the request being
 * served, which the host sets; with no host here, current() is null until a caller sets it.
 */
public class ServiceRegistry
{
    static ServiceRegistry current;
    private ConnectionInfo connectionInfo;

    public ServiceRegistry(ConnectionInfo connectionInfo)
    {
        this.connectionInfo = connectionInfo;
    }

    public static ServiceRegistry current()
    {
        return current;
    }

    public ConnectionInfo getConnectionInfo()
    {
        return this.connectionInfo;
    }
}
