package ZenraTor;

import java.io.IOException;
import org.apache.commons.net.ftp.FTPClient;

/**
 * Stand-in for the host's AS3 engine. It keeps its settings; begin, sendLine and end run the FTP
 * control session (commons-net) to the connection's host on the RemotePort setting (default 21)
 * and pass each server reply to the connection's onCommandStatus. S/MIME packaging, MDNs and file
 * transfers are not rebuilt.
 */
class As3Engine
{
    private As3Connection connection;
    private Object owner;
    private ProtocolSettings settings = new ProtocolSettings();
    private FTPClient client;
    private boolean debug;
    private int level;
    private boolean useIPv6;
    private int timeout = 60;
    private boolean maskSensitive;
    private String certificate = "";
    private String privateKey = "";
    private String sensitiveMask = "";

    As3Engine(As3Connection connection, Object owner)
    {
        this.connection = connection;
        this.owner = owner;
    }

    String handleConfig(ConfigParameter parameter)
    {
        return this.settings.apply(parameter);
    }

    void begin() throws CryptoException2
    {
        String port = this.settings.get("RemotePort");
        this.client = new FTPClient();
        this.client.setConnectTimeout(this.timeout * 1000);
        this.client.setDefaultTimeout(this.timeout * 1000);
        try {
            this.client.connect(this.connection.host, port.isEmpty() ? 21 : Integer.parseInt(port.trim()));
        }
        catch (IOException e) {
            throw new CryptoException2(e);
        }
        reply();
    }

    void sendLine(String line) throws CryptoException2
    {
        try {
            this.client.sendCommand(line);
        }
        catch (IOException e) {
            throw new CryptoException2(e);
        }
        reply();
    }

    /**
     * Sends QUIT, passes its reply on and closes the session.
     */
    void end() throws CryptoException2
    {
        if (this.client == null) {
            return;
        }
        try {
            sendLine("QUIT");
            this.client.disconnect();
        }
        catch (IOException e) {
            throw new CryptoException2(e);
        }
        this.client = null;
    }

    private void reply()
    {
        this.connection.onCommandStatus(this.client.getReplyCode(), this.client.getReplyString().trim());
    }

    void setDebug(boolean debug)
    {
        this.debug = debug;
    }

    void setLevel(int level)
    {
        this.level = level;
    }

    boolean isUseIPv6()
    {
        return this.useIPv6;
    }

    void setUseIPv6(boolean useIPv6)
    {
        this.useIPv6 = useIPv6;
    }

    int getTimeout()
    {
        return this.timeout;
    }

    void setTimeout(int seconds)
    {
        this.timeout = seconds;
    }

    boolean isMaskSensitive()
    {
        return this.maskSensitive;
    }

    void setMaskSensitive(boolean maskSensitive)
    {
        this.maskSensitive = maskSensitive;
    }

    void setCertificate(String base64)
    {
        this.certificate = base64;
    }

    void setPrivateKey(String base64)
    {
        this.privateKey = base64;
    }

    void setSensitiveMask(String mask)
    {
        this.sensitiveMask = mask;
    }
}
