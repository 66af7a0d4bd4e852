package ZenraTor;

/**
 * Names the protocol a transport carries, with the HTTP settings when it goes over HTTP.
 */
public class TransportFactory {
    private final String name;
    private final HttpTransportConfig httpConfig;

    /**
     * A transport without HTTP settings; getHttpConfig then returns null.
     */
    public TransportFactory(String name) {
        this(name, null);
    }

    public TransportFactory(String name, HttpTransportConfig httpConfig) {
        this.name = name;
        this.httpConfig = httpConfig;
    }

    public String getName() {
        return this.name;
    }

    public HttpTransportConfig getHttpConfig() {
        return this.httpConfig;
    }
}
