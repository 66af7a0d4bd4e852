package ZenraTor;

/**
 * Gives the values of its columns by column name and row, or by index in the current row.
 */
interface ColumnValueSource {

    public ColumnInfo[] getColumns();

    public Object getValue(String name, int row) throws Exception;

    public Object getValue(int index) throws Exception;
}
