package ZenraTor;

import java.util.Map;
import java.util.TreeMap;

/**
 * One row of a result that a handler or fetcher hands on: its values by column name, in any case.
 */
public class RowData {
    /**
     * Keys ignore case, so "ID" and "id" are one column, and a later setValue replaces the value.
     */
    private final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

    public void setValue(String name, Object value) {
        this.values.put(name, value);
    }

    public Object getValue(String name) {
        return this.values.get(name);
    }
}
