package ZenraTor;

/**
 * The rows a statement gives, one at a time, or its update count when it gives none. Column
 * indexes start at 0.
 */
public interface ResultSetReader {

    public ColumnDescriptor[] getColumns() throws Exception;

    public boolean next() throws Exception;

    public Object getObject(int index) throws Exception;

    /**
     * The value as the Java class of the JDBC type, such as String for 12 (VARCHAR).
     */
    public Object getValue(int index, int sqlType) throws Exception;

    /**
     * -1 for a reader that gives rows.
     */
    public default int getUpdateCount() {
        // A reader that answers with a count overrides this.
        return -1;
    }

    public void close() throws Exception;

    /**
     * The defaults below are those of a reader read forward once, that keeps no count of its rows.
     */
    public default boolean isScrollable() throws Exception {
        return false;
    }

    public default boolean absolute(int row) throws Exception {
        return false;
    }

    public default boolean isReady() throws Exception {
        return true;
    }

    public default boolean wasNull(int index) throws Exception {
        // A null object is taken as SQL NULL.
        return getObject(index) == null;
    }

    public default int getColumnCount() {
        // A reader whose columns fail to load counts as having none.
        try {
            return getColumns().length;
        } catch (Exception e) {
            return 0;
        }
    }

    public default int getRowCount() throws Exception {
        // -1 means the row count is not known.
        return -1;
    }

    public default int getRowIndex() {
        // -1 means no position is kept.
        return -1;
    }

    public default void setListener(RowListener listener) {
    }
}
