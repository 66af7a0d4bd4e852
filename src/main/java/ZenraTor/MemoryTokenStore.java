package ZenraTor;

import java.util.HashMap;

/**
 * OAuth tokens kept in memory: one store for each memory:// location, shared by the connections
 * that name it.
 */
class MemoryTokenStore implements TokenStore {
    private static final HashMap<String, MemoryTokenStore> stores = new HashMap<String, MemoryTokenStore>();

    static synchronized MemoryTokenStore forLocation(String location) {
        // The same location always gives the same store, and stores are never removed.
        return stores.computeIfAbsent(location, k -> new MemoryTokenStore());
    }
}
