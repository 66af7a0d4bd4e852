package ZenraTor;

/**
 * The services the driver's host installs. None installs an OEM key handler here, so
 * getOemKeyHandler gives null and an OEMKey in the client info is only stored.
 */
public class Environment {
    private static OemKeyHandler oemKeyHandler;

    /**
     * This read is synchronized, so it sees a value written under the same lock.
     */
    public static synchronized OemKeyHandler getOemKeyHandler() {
        return oemKeyHandler;
    }
}
