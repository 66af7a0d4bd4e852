package ZenraTor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This collection is for storing unique values by key, with keys compared case insensitively.
 *
 * @param <T> The type of the stored objects.
 *
 */
public class CaseInsensitiveKeyedList<T> {
    /**
     * Shared placeholder, since the key map records only which keys were seen.
     */
    private static final Object PRESENT = new Object();
    private Map<String, Object> keys = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    private List<T> values = new ArrayList();

    public CaseInsensitiveKeyedList() {
    }

    /**
     * The first value added for a key wins; later keys that differ only in case are ignored, and
     * insertion order is kept.
     */
    public void addIfAbsent(String key, T value) {
        if (!this.keys.containsKey(key)) {
            this.keys.put(key, PRESENT);
            this.values.add(value);
        }

    }

    public List<T> getValues() {
        // Returns the live list, so changes made through it bypass the key check.
        return this.values;
    }
}
