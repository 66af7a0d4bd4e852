package ZenraTor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Thrift over HTTP: the bytes of each call are POSTed to the server's URL on flush, and the
 * reply is read from the response body. With authscheme LDAP the user and password go as basic
 * authentication.
 */
public class HttpConnection extends ThriftConnection {
    private final String url;
    private final TransportParams params;
    private final ByteArrayOutputStream request = new ByteArrayOutputStream();
    private InputStream response;
    private boolean open;

    /**
     * The context is not kept. Only the URL and transport parameters are used.
     */
    public HttpConnection(String url, TransportParams params, SessionContext context) {
        this.url = url;
        this.params = params;
    }

    @Override
    public void open() {
        // No network work happens here. Each flush opens its own HTTP connection.
        this.open = true;
    }

    @Override
    public boolean isOpen() {
        return this.open;
    }

    @Override
    public void close() {
        this.open = false;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TException {
        // A read before the first successful flush has no body to read from.
        if (this.response == null) {
            throw new TException("No HTTP response to read.");
        }
        try {
            return this.response.read(buf, off, len);
        } catch (IOException e) {
            throw new TException(e.getMessage(), e);
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) {
        // Bytes only accumulate until flush sends them as one POST body.
        this.request.write(buf, off, len);
    }

    @Override
    public void flush() throws TException {
        byte[] body = this.request.toByteArray();
        // The buffer is cleared before sending, so bytes of a failed call are not resent with the
        // next call.
        this.request.reset();
        try {
            HttpURLConnection http = (HttpURLConnection)new URL(this.url).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            // The same timeout bounds both connecting and reading the reply.
            http.setConnectTimeout(this.params.getTimeoutMillis());
            http.setReadTimeout(this.params.getTimeoutMillis());
            http.setRequestProperty("Content-Type", "application/x-thrift");
            http.setRequestProperty("Accept", "application/x-thrift");
            HttpTransportConfig config = this.params.getFactory().getHttpConfig();
            // Basic credentials are added only for the LDAP authscheme, matched without regard to
            // case.
            if (config != null && "LDAP".equalsIgnoreCase(config.get("authscheme"))) {
                String credentials = config.get("user") + ":" + config.get("password");
                http.setRequestProperty("Authorization", "Basic "
                        + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
            try (OutputStream out = http.getOutputStream()) {
                out.write(body);
            }
            // Only status 200 counts as a reply. Any other code throws before the response is
            // replaced.
            if (http.getResponseCode() != 200) {
                throw new TException("HTTP response code: " + http.getResponseCode());
            }
            try (InputStream in = http.getInputStream()) {
                // The whole body is read into memory, so later reads do not depend on the HTTP
                // connection staying open.
                this.response = new ByteArrayInputStream(in.readAllBytes());
            }
        } catch (IOException e) {
            throw new TException(e.getMessage(), e);
        }
    }
}
