package ZenraTor;

import java.util.HashMap;

/**
 * A session's ContextStore, kept in memory.
 */
class MemoryContextStore implements ContextStore {
    private final HashMap<String, BaseViewCatalog> data = new HashMap<String, BaseViewCatalog>();

    /**
     * A put under an existing key replaces its catalog; get of an unknown key gives null.
     */
    public synchronized void put(String key, BaseViewCatalog data) {
        this.data.put(key, data);
    }

    public synchronized BaseViewCatalog get(String key) {
        return this.data.get(key);
    }

    public synchronized void clear() {
        this.data.clear();
    }
}
