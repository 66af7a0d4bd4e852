package ZenraTor;

import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in part: the settings store shared by the CryptoEngine and TripleDesEngine stand-ins. Each
 * setter stores its setting under its name (bytes as hex); config("name=value") stores a value as
 * text and config("name") reads it back. A name that no setter has stored is refused.
 */
public abstract class SettingsEngine {

    public boolean initializing;

    private final Map<String, String> settings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    protected void set(String name, Object value) {
        settings.put(name, value instanceof byte[] ? HexFormat.of().formatHex((byte[]) value) : String.valueOf(value));
    }

    public String config(String setting) throws CryptoException2 {
        int eq = setting.indexOf('=');
        String name = (eq < 0 ? setting : setting.substring(0, eq)).trim();
        if (!settings.containsKey(name)) {
            throw new CryptoException2(101, "Unknown setting: " + name);
        }
        if (eq < 0) {
            return settings.get(name);
        }
        settings.put(name, setting.substring(eq + 1));
        return "";
    }
}
