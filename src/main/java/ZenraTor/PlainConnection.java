package ZenraTor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP socket to the server.
 */
public class PlainConnection extends StreamTransport {
    protected final String host;
    protected final int port;
    protected final TransportParams params;
    protected Socket socket;
    private SessionExtension extension;

    public PlainConnection(String host, int port, TransportParams params) {
        this.host = host;
        this.port = port;
        this.params = params;
    }

    public void setExtension(SessionExtension extension) {
        this.extension = extension;
    }

    /**
     * Reads and writes through the socket from now on.
     */
    protected void attach(Socket socket) throws IOException {
        this.socket = socket;
        this.input = new BufferedInputStream(socket.getInputStream());
        this.output = new BufferedOutputStream(socket.getOutputStream());
    }

    @Override
    public void open() throws TException {
        try {
            Socket s = new Socket();
            // Kept before connect so that close() in the catch also closes a socket whose connect
            // failed.
            this.socket = s;
            s.connect(new InetSocketAddress(this.host, this.port), this.params.getTimeoutMillis());
            // The same limit applies to each read; 0 means waiting without limit, as for connect.
            s.setSoTimeout(this.params.getTimeoutMillis());
            // Nagle off, so small request frames leave at once rather than waiting to be
            // coalesced.
            s.setTcpNoDelay(true);
            attach(s);
        } catch (IOException e) {
            close();
            throw new TException("Cannot connect to " + this.host + ":" + this.port + ": " + e.getMessage(), e);
        }
    }

    @Override
    public boolean isOpen() {
        // True only between a successful connect and close().
        return this.socket != null && this.socket.isConnected() && !this.socket.isClosed();
    }

    @Override
    public void close() {
        // Streams first, then the socket; a close failure is ignored, so close() never throws.
        super.close();
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
        }
        // Cleared so isOpen() is false and open() can start over with a new socket.
        this.socket = null;
    }
}
