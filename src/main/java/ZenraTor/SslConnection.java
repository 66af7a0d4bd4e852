package ZenraTor;

import java.io.IOException;
import javax.net.ssl.SSLSocket;

/**
 * A TLS socket to the server.
 */
public class SslConnection extends PlainConnection {
    private final SslHelper helper;
    private SessionExtension extension;

    public SslConnection(String host, int port, TransportParams params, int timeout, SslHelper helper) {
        super(host, port, params);
        this.helper = helper;
    }

    public void setExtension(SessionExtension extension) {
        this.extension = extension;
    }

    @Override
    public void open() throws TException {
        super.open();
        try {
            SSLSocket ssl = (SSLSocket)this.helper.getSocketFactory().createSocket(this.socket, this.host, this.port, true);
            ssl.startHandshake();
            attach(ssl);
        } catch (IOException e) {
            close();
            throw new TException("TLS handshake with " + this.host + ":" + this.port + " failed: " + e.getMessage(), e);
        }
    }
}
