package ZenraTor;

import java.util.EnumMap;
import java.util.Map;

/**
 * The values of the provider settings (ConfigKey) in force; a setting without a value gives the
 * caller's default.
 */
public class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();
    private final Map<ConfigKey, String> values = new EnumMap<ConfigKey, String>(ConfigKey.class);

    /**
     * The map is an EnumMap, which is not thread-safe, so reads go through this lock on the shared
     * instance.
     */
    public synchronized String get(ConfigKey key, String defaultValue) {
        String value = this.values.get(key);
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(ConfigKey key, boolean defaultValue) {
        // A missing setting reaches toBoolean as null, together with the caller's default.
        return StringUtils.toBoolean(get(key, null), defaultValue);
    }
}
