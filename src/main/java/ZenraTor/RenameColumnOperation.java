package ZenraTor;

/**
 * ALTER TABLE ... RENAME a column: the column before and after.
 */
public class RenameColumnOperation extends ColumnOperation {
    private final ColumnDescriptor oldColumn;
    private final ColumnDescriptor newColumn;

    /**
     * Both descriptors are kept as given, and the operation type is always RENAME_COLUMN.
     */
    public RenameColumnOperation(ColumnDescriptor oldColumn, ColumnDescriptor newColumn) {
        super(OperationType.RENAME_COLUMN);
        this.oldColumn = oldColumn;
        this.newColumn = newColumn;
    }

    public ColumnDescriptor getOldColumn() {
        return this.oldColumn;
    }

    public ColumnDescriptor getNewColumn() {
        return this.newColumn;
    }
}
