package ZenraTor;

/**
 * Stand-in for the operating system's credential stores for OAuth tokens. There are none here:
 * no location is handled by them.
 */
class SystemTokenStores {

    static boolean handles(String location) {
        return false;
    }

    static TokenStore create(SessionContext props, String location) throws DriverException {
        throw new DriverException("SystemTokenStores", "No system token store is available for " + location + ".");
    }
}
