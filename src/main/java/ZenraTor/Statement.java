package ZenraTor;

/**
 * A statement as the provider runs it.
 */
public abstract class Statement {
    private final QueryState query;

    protected Statement(SessionContext context, QueryState query) {
        this.query = query;
    }

    public QueryState getQuery() {
        return this.query;
    }

    /**
     * Whether the text goes to the server without being rewritten.
     */
    public abstract boolean isPassthrough();
}
