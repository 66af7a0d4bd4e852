package ZenraTor;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * A database served through the remoting host, with the privileges granted on it by name.
 */
class BaseProvider {
    private final HashMap<String, EnumSet<PrivilegeType>> grants = new HashMap<String, EnumSet<PrivilegeType>>();

    public BaseProvider() {
    }

    public BaseProvider(String url, String providerClass, String connectionString) {
    }

    public void setOption(String param, int value) throws Exception {
    }

    public void grant(String name, PrivilegeType type) throws Exception {
        // Granting the same privilege twice changes nothing, as the set holds each privilege once.
        grants.computeIfAbsent(name, k -> EnumSet.noneOf(PrivilegeType.class)).add(type);
    }

    /**
     * All_priv holds every privilege.
     */
    public boolean hasPrivilege(String name, PrivilegeType type) throws Exception {
        EnumSet<PrivilegeType> granted = grants.get(name);
        // A name with no grants has no privileges.
        return granted != null && (granted.contains(type) || granted.contains(PrivilegeType.All_priv));
    }

    public String[] getNames() {
        // Only names that were granted something appear, in HashMap order rather than grant order.
        return grants.keySet().toArray(new String[0]);
    }
}
