package ZenraTor;

/**
 * Takes the OEM key a client gives in its client info, for the licence check.
 */
public interface OemKeyHandler {

    public void setKey(int kind, String key);

    /**
     * Reports an event of a kind, such as a task completed (3, 1), for the context's key.
     */
    public void report(QueryContext context, int kind, int count);
}
