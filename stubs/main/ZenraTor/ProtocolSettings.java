package ZenraTor;

import java.util.Hashtable;

/**
 * Stand-in for the protocol host's settings object: the named settings of one connection or
 * engine, kept as text, names compared without case.
 */
public class ProtocolSettings
{
    private Hashtable<String, String> values = new Hashtable<String, String>();

    /**
     * Answers a "Name" query with the value kept, or sets it from "Name=Value" and answers "".
     */
    String apply(ConfigParameter parameter)
    {
        String key = parameter.getName().toLowerCase();
        if (parameter.isQuery()) {
            return get(key);
        }
        this.values.put(key, parameter.getString());
        return "";
    }

    String get(String name)
    {
        String value = this.values.get(name.toLowerCase());
        return value == null ? "" : value;
    }
}
