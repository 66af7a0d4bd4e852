package ZenraTor;

import java.util.HashMap;

/**
 * What a dialect connects to its target database with: the connection properties (for Access,
 * Driver and DBQ) and the log, which may be null.
 */
public class ConnectionParams {
    private final HashMap<String, String> properties;
    private final Logger logger;

    public ConnectionParams(HashMap<String, String> properties, Logger logger) {
        // The map is held as given, so later changes the caller makes to it show here too.
        this.properties = properties;
        this.logger = logger;
    }

    public HashMap<String, String> getProperties() {
        return this.properties;
    }

    /**
     * This may be null.
     */
    public Logger getLogger() {
        return this.logger;
    }
}
