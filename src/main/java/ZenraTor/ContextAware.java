package ZenraTor;

/**
 * Something that works with the connection it is given.
 */
public interface ContextAware {

    /**
     * The object works with the connection given here from then on.
     */
    public void setContext(SessionContext context);
}
