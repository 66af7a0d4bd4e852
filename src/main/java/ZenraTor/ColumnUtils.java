package ZenraTor;

/**
 * Rules on the columns of a destination table.
 */
public class ColumnUtils {

    /**
     * A key column is one the target marks as key; the create options name none of their own.
     */
    public static boolean isKeyColumn(ColumnDescriptor column, CreateOptions options) {
        // The same column gives the same answer whatever options are passed.
        return column.isKey();
    }
}
