package standin;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

/**
 * Stand-in for the licence server, for runs and tests: an HTTP server on 127.0.0.1 that refuses
 * every request with 403. The activator reaches it through the JDK's http.proxyHost and
 * http.proxyPort settings. Setting: licence.port (default 18080; 0 picks a free port).
 */
public class LicenceServerStandIn {
    private final HttpServer server;

    public LicenceServerStandIn(int port) throws Exception {
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
    }

    public int getPort() {
        return this.server.getAddress().getPort();
    }

    public LicenceServerStandIn start() {
        this.server.start();
        return this;
    }

    public void stop() {
        this.server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("licence.port", "18080"));
        LicenceServerStandIn standIn = new LicenceServerStandIn(port).start();
        System.out.println("Licence server stand-in listening on 127.0.0.1:" + standIn.getPort());
        Thread.currentThread().join();
    }
}
