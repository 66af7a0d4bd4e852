package ZenraTor;

import java.util.Map;
import java.util.Vector;

/**
 * Settings of an HTTP transport by name: a map from name to position and the values in that
 * order.
 */
public class HttpTransportConfig {
    private Map names;
    private Vector values;

    /**
     * Whether the URL uses https follows from the URL itself.
     */
    public HttpTransportConfig(boolean secure) {
    }

    public void setNames(Map names) {
        this.names = names;
    }

    public void setValues(Vector values) {
        this.values = values;
    }

    /**
     * A name maps to a position in values. With no names map, or an unknown name, the result is
     * null. A mapped position must be an Integer within values.
     */
    public String get(String name) {
        Object index = this.names == null ? null : this.names.get(name);
        return index == null ? null : (String)this.values.get((Integer)index);
    }
}
