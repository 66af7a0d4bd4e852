package ZenraTor;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings a transport is opened with, by name.
 */
public class TransportParams {
    private final TransportFactory factory;
    /**
     * Names are case-sensitive, and set replaces an earlier value of the same name.
     */
    private final Map<String, String> settings = new HashMap<String, String>();

    /**
     * Framing is the transport's own: SaslConnection frames, the others do not.
     */
    public TransportParams(TransportFactory factory, boolean framed) {
        this.factory = factory;
    }

    public TransportFactory getFactory() {
        return this.factory;
    }

    public void set(String name, String value) {
        this.settings.put(name, value);
    }

    public String get(String name) {
        return this.settings.get(name);
    }

    /**
     * The Timeout setting in milliseconds; 0 when unset, which waits without limit.
     */
    int getTimeoutMillis() {
        // The setting is in seconds: Timeout 30 gives 30000. Text that is not a whole number
        // throws NumberFormatException.
        return StringUtils.isBlank(get("Timeout")) ? 0 : Integer.parseInt(get("Timeout").trim()) * 1000;
    }
}
