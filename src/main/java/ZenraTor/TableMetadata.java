package ZenraTor;

/**
 * The columns of one table of a statement, by position.
 */
public class TableMetadata {
    private final ColumnDescriptor[] columns;

    public TableMetadata(ColumnDescriptor[] columns) {
        this.columns = columns;
    }

    public int getColumnCount() {
        return this.columns.length;
    }

    public ColumnDescriptor getColumn(int index) {
        return this.columns[index];
    }

    public boolean hasColumn(String name) {
        return getColumn(name) != null;
    }

    /**
     * Matches names ignoring case and returns the first match, or null when none matches.
     */
    public ColumnDescriptor getColumn(String name) {
        for (ColumnDescriptor c : this.columns) {
            if (c.getName().equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    public String getColumnAttribute(int index, String name) {
        // An index past the end gives null; a negative index still throws.
        return index < this.columns.length ? this.columns[index].getProperty(name) : null;
    }

    public String getColumnProperty(String column, String name) {
        // Throws NullPointerException when no column has that name.
        return getColumn(column).getProperty(name);
    }

    public boolean isReadOnly(String column) {
        return getColumn(column).isReadOnly();
    }
}
