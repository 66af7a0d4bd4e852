package ZenraTor;

import java.util.Hashtable;

/**
 * One layer of nested queries over a provider statement: its limits, options, columns, functions
 * and the settings it takes from its parent.
 */
interface LayeredContextNode {

    /**
     * Limits are grouped by key, each group holding named settings.
     */
    public Hashtable<Object, Hashtable<String, Object>> getLimits();

    public void setLimit(TableRef table, Condition limit);

    public Condition getLimit(TableRef table);

    public Statement getParent();

    public SessionContext getProperties();

    public Statement getQuery();

    public void setQuery(Statement query);

    public RowContext getColumns();

    public void setColumns(RowContext columns);

    public void close() throws Exception;

    public boolean isClosed();

    public int getFetchSize();

    public void setFetchSize(int value);

    public boolean isScrollable();

    public void setScrollable(boolean value);

    public void setHandler(Handler handler);

    public Handler getHandler();

    public boolean hasHandler();

    /**
     * The key is one table reference held for this layer.
     */
    public void setKey(TableRef table);

    public TableRef getKey();

    /**
     * Functions are looked up by name through getFunction.
     */
    public void putFunction(String name, AbstractFunction fn);

    public AbstractFunction getFunction(String name);

    public void setOption(String key, String value);
}
