package ZenraTor;

/**
 * A session's catalog of views: their names and queries in parallel arrays, their columns, loaded
 * on demand and changed one view at a time.
 */
abstract class BaseViewCatalog {
    protected SessionContext context;
    protected String[] viewNames;
    protected String[] viewQueries;
    /**
     * Index i of names, queries and columns describes the same view, so changes must keep the
     * three arrays in step.
     */
    protected ColumnDescriptor[][] viewColumns;

    protected BaseViewCatalog(SessionContext context) {
        this.context = context;
    }

    public abstract boolean isPersistent();

    protected abstract void ensureLoaded() throws Exception;

    /**
     * Creates (0), alters (1) or drops (2) the view of that name.
     */
    protected abstract boolean applyViewChange(int type, String name, QueryDefinition query) throws Exception;
}
