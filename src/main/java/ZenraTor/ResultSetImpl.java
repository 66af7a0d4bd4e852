package ZenraTor;

import java.util.List;

/**
 * Rows held in memory, each a RowData of values by column name, read in the order of the
 * columns; a column a row has no value for reads as null. The rows need nothing of the catalog.
 */
class ResultSetImpl implements ResultSetReader {
    private final List rows;
    private final ColumnDescriptor[] columns;
    /**
     * -1 before the first next(); getObject needs a next() that returned true.
     */
    private int index = -1;

    ResultSetImpl(CatalogContext context, List rows, ColumnDescriptor[] columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public ColumnDescriptor[] getColumns() {
        return this.columns;
    }

    @Override
    public boolean next() {
        // Capped at the row count, so calls after the end keep returning false without moving
        // further.
        this.index = Math.min(this.index + 1, this.rows.size());
        return this.index < this.rows.size();
    }

    @Override
    public Object getObject(int index) {
        // Looked up by the column's name in any case; a name missing from the row gives null.
        return ((RowData)this.rows.get(this.index)).getValue(this.columns[index].getName());
    }

    @Override
    public Object getValue(int index, int sqlType) {
        // Conversion to the JDBC type is left to ThriftResultSet.convert.
        return ThriftResultSet.convert(getObject(index), sqlType);
    }

    @Override
    public int getRowCount() {
        return this.rows.size();
    }

    @Override
    public void close() {
    }
}
