/*
 * Exposes a protocol connection that hands most work to an As3Engine built in the constructor,
 * with this connection passed as the engine's first argument. Calls that send lines, set keys and
 * certificates, change timeouts, and begin or end go to the engine. Calls that arrive through the
 * MessageListener and FileReceiveListener methods go to an optional ClientEventSink. Configuration
 * keys are split three ways: some are answered here, some by ProtocolConnection and the rest by
 * the engine.
 */
package ZenraTor;

public class As3Connection extends ProtocolConnection implements MessageListener, FileReceiveListener
{

    /**
     * Assigned only in the constructor, and most methods below call it without a null check.
     */
    As3Engine engine = null;

    private boolean reconnecting = false;

    private boolean closed = false;

    /**
     * Stays null when the constructor's sink argument is not a ClientEventSink, including when
     * that argument is null, and every forwarding callback then drops its event.
     */
    private ClientEventSink eventSink = null;

    public As3Connection(Object oEventSink, Object oOwner)
    {
        super(new ProtocolSettings(), oOwner);

        if (oEventSink instanceof ClientEventSink)
        {
            eventSink = (ClientEventSink)oEventSink;
        }

        // The engine is created after the superclass constructor has run with fresh
        // ProtocolSettings.
        engine = new As3Engine(this, oOwner);

        // Debug output and level 2 are switched on at construction. If setDebug throws, setLevel
        // is skipped and the exception is swallowed, so construction still succeeds.
        try
        {
            engine.setDebug(true);
            engine.setLevel(2);
        }
        catch (CryptoException2 e)
        {
        }

        // Replaces the header names held in fields inherited from ProtocolConnection with
        // AS3-prefixed ones.
        fromHeader = "AS3-From";
        toHeader = "AS3-To";
        versionHeader = "AS3-Version";


    }

    public void setHost(String host)
    {
        this.host = host;
    }

    /**
     * Goes through the inherited sendText rather than the engine, unlike sendLine below.
     */
    public void sendCommand(String commandText)
    {
        sendText(commandText);
    }

    /**
     * Like each listener callback below, passes its arguments unchanged to the sink and does
     * nothing when no sink was supplied.
     */
    public void onMessage(String message, int code, String detail)
    {
        if (eventSink != null)
        {
            eventSink.onMessage(message, code, detail);
        }
    }

    public void onStatus(int code, String text)
    {
        if (eventSink != null)
        {
            eventSink.onStatus(code, text);
        }
    }

    public void sendLine(String commandText) throws CryptoException2
    {
        engine.sendLine(commandText);
    }


    /**
     * A query returns the current value as a string, with booleans and ints rendered by string
     * concatenation, and a set returns an empty string. For example, a Timeout set of 30 calls
     * engine.setTimeout(30) and returns "". The four Log and Require keys are always handed to the
     * superclass whether queried or set, and any key not listed here goes to the engine.
     */
    protected String handleConfig(ConfigParameter parameter) throws CryptoException2
    {
        if (parameter.matches("SignatureType"))
        {
            //SignatureUsed
            if (parameter.isQuery())
            {
                return getSignatureType();
            }
        }
        else if (parameter.matches("EncryptionType"))
        {
            //EncryptionUsed
            if (parameter.isQuery())
            {
                return getEncryptionType();
            }
        }
        else if (parameter.matches("UseIPv6"))
        {
            //UseIPv6
            if (parameter.isQuery())
            {
                return engine.isUseIPv6() + "";
            }
            else
            {
                engine.setUseIPv6(parameter.getBoolean());
                return "";
            }
        }
        else if (parameter.matches("LogFilename"))
        {
            //LogFilename
            if (parameter.isQuery())
            {
                return getLogFilename();
            }
            else
            {
                setLogFilename(parameter.getString());
                return "";
            }
        }
        else if (parameter.matches("Timeout"))
        {
            //Timeout
            if (parameter.isQuery())
            {
                return engine.getTimeout() + "";
            }
            else
            {
                engine.setTimeout(parameter.getInt());
                return "";
            }
        }
        else if (parameter.matches("MaskSensitive"))
        {
            //MaskSensitive
            if (parameter.isQuery())
            {
                return engine.isMaskSensitive() + "";
            }
            else
            {
                engine.setMaskSensitive(parameter.getBoolean());
                return "";
            }
        }
        else if (parameter.matches("LogOptions"))
        {
            //LogOptions
            return super.handleConfig(parameter);
        }
        else if (parameter.matches("LogDebug"))
        {
            //LogDebug
            return super.handleConfig(parameter);
        }
        else if (parameter.matches("RequireEncrypt"))
        {
            //RequireEncrypt
            return super.handleConfig(parameter);
        }
        else if (parameter.matches("RequireSign"))
        {
            //RequireSign
            return super.handleConfig(parameter);
        }
        else
        {
            return engine.handleConfig(parameter);
        }
        // Reached only when SignatureType or EncryptionType is set rather than queried, so such a
        // set changes nothing and yields "".
        return "";
    }

    public void begin() throws CryptoException2
    {
        engine.begin();
    }

    void end() throws CryptoException2
    {
        engine.end();
    }

    public void setCertificate(String base64)
    {
        engine.setCertificate(base64);
    }

    public void setPrivateKey(String base64)
    {
        engine.setPrivateKey(base64);
    }

    public void setSensitiveMask(String mask) throws CryptoException2
    {
        engine.setSensitiveMask(mask);
    }

    public int getTimeout()
    {
        return engine.getTimeout();
    }

    public void setTimeout(int seconds)
    {
        engine.setTimeout(seconds);
    }

    public void onFileInfo(String cipherfilename, String cipherDir, boolean compressed, long compressedSize,
                  String sHash)
    {
        if (eventSink != null)
        {
            eventSink.onFileInfo(cipherfilename, cipherDir, compressed, compressedSize, sHash);
        }
    }

    public void onTransferStart(int size)
    {
        if (eventSink != null)
        {
            eventSink.onTransferStart(size);
        }
    }

    public void onData(String reason, byte[] del)
    {
        if (eventSink != null)
        {
            eventSink.onData(reason, del);
        }
    }

    public void onCommandStatus(int seconds, String commandText)
    {
        if (eventSink != null)
        {
            eventSink.onCommandStatus(seconds, commandText);
        }
    }

    public void onTransferEnd(int size)
    {
        if (eventSink != null)
        {
            eventSink.onTransferEnd(size);
        }
    }

    public void onProgress(int sizeInt, long progress, int iProgress1000, byte[] del)
    {
        if (eventSink != null)
        {
            eventSink.onProgress(sizeInt, progress, iProgress1000, del);
        }
    }

    public void onServerCommand(String serverCommandText)
    {
        if (eventSink != null)
        {
            eventSink.onServerCommand(serverCommandText);
        }
    }


    /**
     * The boolean array is passed by reference, so any element the sink writes is visible to
     * whoever called this method.
     */
    public void onReturnFile(byte[] returnFile, String vendor, String orig, String dest, boolean[] callerWillDelete)
    {
        if (eventSink != null)
        {
            eventSink.onReturnFile(returnFile, vendor, orig, dest, callerWillDelete);
        }
    }

    /**
     * Same engine switch the constructor turns on.
     */
    public void setDebug(boolean value) throws CryptoException2
    {
        if (engine != null)
        {
            engine.setDebug(value);
        }
    }

    /**
     * Does the same as setTimeout but declares CryptoException2.
     */
    public void setTimeoutSeconds(int seconds) throws CryptoException2
    {
        engine.setTimeout(seconds);
    }
}
