package ZenraTor;

/**
 * A statement as the provider runs it.
 */
public abstract class Statement {
    private final QueryState query;
    private final SessionContext context;
    private int fetchSize;
    private boolean scrollable;

    protected Statement(SessionContext context, QueryState query) {
        this.query = query;
        this.context = context;
    }

    public QueryState getQuery() {
        return this.query;
    }

    /**
     * Whether the text goes to the server without being rewritten.
     */
    public abstract boolean isPassthrough();

    public SessionContext getProperties() {
        return this.context;
    }

    /**
     * The named values the statement holds: none, its parameter values are handed to execute.
     */
    public RowContext getColumns() {
        return new RowContext();
    }

    public int getFetchSize() {
        return this.fetchSize;
    }

    public void setFetchSize(int value) {
        this.fetchSize = value;
    }

    public boolean isScrollable() {
        return this.scrollable;
    }

    public void setScrollable(boolean value) {
        this.scrollable = value;
    }

    /**
     * Sets a connection property.
     */
    public void setOption(String key, String value) {
        this.context.setProperty(key, value);
    }
}
