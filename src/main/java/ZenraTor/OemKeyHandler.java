package ZenraTor;

/**
 * Takes the OEM key a client gives in its client info, for the licence check.
 */
public interface OemKeyHandler {

    public void setKey(int kind, String key);
}
