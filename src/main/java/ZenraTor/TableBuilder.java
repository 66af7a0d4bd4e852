package ZenraTor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the rows of a system table by column name: each row holds the values set so far.
 */
class TableBuilder {
    /**
     * A LinkedHashMap keeps columns in the order they were first set. Setting a name again
     * replaces its value but keeps its place.
     */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public TableBuilder set(String name, Object value) {
        this.values.put(name, value);
        return this;
    }

    public RowData build() throws Exception {
        RowData row = new RowData();
        for (Map.Entry<String, Object> value : this.values.entrySet()) {
            row.setValue(value.getKey(), value.getValue());
        }
        return row;
    }
}
