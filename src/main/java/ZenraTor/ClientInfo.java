package ZenraTor;

/**
 * The rows a statement gives, one at a time, or its update count when it gives none. Column
 * indexes start at 0.
 */
public interface ClientInfo {

    public ColumnDescriptor[] getColumns();

    public boolean next() throws Exception;

    public Object getObject(int index) throws Exception;

    /**
     * The value as the Java class of the JDBC type, such as String for 12 (VARCHAR).
     */
    public Object getValue(int index, int sqlType) throws Exception;

    public int getUpdateCount();

    public void close() throws Exception;
}
