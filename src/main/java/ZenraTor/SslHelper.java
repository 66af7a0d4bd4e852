package ZenraTor;

import java.security.GeneralSecurityException;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The TLS settings of a connection to one server.
 */
public class SslHelper {
    private SSLContext sslContext;

    /**
     * The JVM's TLS setup serves every host and port alike.
     */
    public SslHelper(String host, int port) {
    }

    /**
     * Uses the JVM's TLS setup: its key and trust stores.
     */
    public void configure(SessionContext context) throws GeneralSecurityException {
        this.sslContext = SSLContext.getDefault();
    }

    public SSLSocketFactory getSocketFactory() {
        return this.sslContext.getSocketFactory();
    }
}
