package ZenraTor;

/**
 * Stand-in for the protocol host's connection base class. It keeps the settings and owner it is
 * given, the host, header names and log file name, takes configuration through the public
 * configure("Name[=Value]"), and hands each text line to the subclass's sendLine. S/MIME is not
 * rebuilt, so no signature or encryption type is ever used.
 */
public abstract class ProtocolConnection
{
    protected ProtocolSettings settings;
    protected Object owner;
    protected String host = "";
    protected String fromHeader = "From";
    protected String toHeader = "To";
    protected String versionHeader = "Version";
    private String logFilename = "";

    protected ProtocolConnection(ProtocolSettings settings, Object owner)
    {
        this.settings = settings;
        this.owner = owner;
    }

    public String configure(String text) throws CryptoException2
    {
        return handleConfig(new ConfigParameter(text));
    }

    public abstract void sendLine(String text) throws CryptoException2;

    protected void sendText(String text) throws CryptoException2
    {
        sendLine(text);
    }

    protected String handleConfig(ConfigParameter parameter) throws CryptoException2
    {
        return this.settings.apply(parameter);
    }

    public String getSignatureType()
    {
        return "";
    }

    public String getEncryptionType()
    {
        return "";
    }

    public String getLogFilename()
    {
        return this.logFilename;
    }

    public void setLogFilename(String logFilename)
    {
        this.logFilename = logFilename;
    }
}
