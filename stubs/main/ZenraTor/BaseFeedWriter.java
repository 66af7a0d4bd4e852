package ZenraTor;

/**
 * Stand-in for the host's HTTP feed client, the base of AtomFeedWriter. It keeps its settings
 * (through the public configure("Name[=Value]")), its timeout and one transfer slot a direction
 * (0 sending, 1 receiving), whose length the host sets when a transfer starts. The HTTP client is
 * not rebuilt: it fetches nothing, and the on* events come only from its callers.
 */
public abstract class BaseFeedWriter
{
    public static class TransferProgress
    {
        public long length;

        /**
         * The percentage of the length that is done, or 0 while the length is unknown.
         */
        public int progress(long done)
        {
            return this.length > 0 ? (int) (done * 100 / this.length) : 0;
        }
    }

    protected byte[] defaultOutput = new byte[0];
    protected TransferProgress[] transfers = { new TransferProgress(), new TransferProgress() };
    protected Object owner;
    protected Object context;
    private ProtocolSettings settings = new ProtocolSettings();
    private long timeout;

    public BaseFeedWriter(Object owner, Object context)
    {
        this.owner = owner;
        this.context = context;
    }

    public void setTimeout(long timeout)
    {
        this.timeout = timeout;
    }

    public void dispose(boolean force)
    {
    }

    public void reset() throws CryptoException2
    {
    }

    public String configure(String text) throws CryptoException2
    {
        return configure(new ConfigParameter(text));
    }

    protected String configure(ConfigParameter parameter) throws CryptoException2
    {
        return this.settings.apply(parameter);
    }

    /**
     * The host's own handling of an error (dropping the connection) is not rebuilt.
     */
    public void onError(int code, String description)
    {
    }

    public abstract void setTitle(String value);

    public abstract String getTitle();

    public abstract void setLanguage(String value);

    public abstract String getLanguage();

    public abstract void onConnected(int code, String description);

    public abstract void onConnectionStatus(String event, int code, String description, String detail);

    public abstract void onEndTransfer(int direction);

    public abstract void onTransfer(int direction, long bytesTransferred, byte[] data);

    public abstract void onStartTransfer(int direction);

    public abstract void onLog(int level, String message);

    public abstract void onHeader(String field, String value);

    public abstract void onRedirect(String location, boolean[] accept);

    public abstract void onSetCookie(String name, String value, String expires, String domain, String path, boolean secure);

    public abstract void onStatus(String version, int code, String description);

    public abstract void onNotification(int code, String name, String value);
}
