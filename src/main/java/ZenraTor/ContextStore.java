package ZenraTor;

/**
 * Store for state data.
 */
public interface ContextStore {

  /**
   * Save data into the store.
   * @param key The key that this data should be stored under.
   * @param data The data record to be stored.
   */
  void put(String key, BaseViewCatalog data);

  /**
   * Load data from the store.
   * @param key Key used to identify data.
   * @return Data record stored under key.
   */
  BaseViewCatalog get(String key);

  /**
   * Clear store.
   */
  void clear();
}
