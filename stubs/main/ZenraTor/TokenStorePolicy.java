package ZenraTor;

/**
 * Stand-in for the choice of the operating system's credential store for OAuth tokens. There is no
 * such store here, so the system location is never preferred.
 */
class TokenStorePolicy {

    static boolean prefersSystemLocation(SessionContext props) {
        return false;
    }
}
