package ZenraTor;

/**
 * One session with the server: its transport, client, session handle and protocol version.
 * Calls on the transport are made holding getLock().
 */
public class ClientSession {
    public ThriftConnection transport;
    public CliService.Client client;
    public SessionHandle sessionHandle;
    public int protocolVersion;
    public SessionContext properties;
    /**
     * Private and final, so everyone who locks on getLock() uses the same monitor for this
     * session.
     */
    private final Object lock = new Object();

    public void init(SessionContext properties) {
        this.properties = properties;
    }

    public Object getLock() {
        return this.lock;
    }

    public boolean isOpen() {
        // False while no transport has been set.
        return this.transport != null && this.transport.isOpen();
    }
}
