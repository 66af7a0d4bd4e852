package ZenraTor;

/**
 * ALTER TABLE ... RENAME TO: the table's new name.
 */
public class RenameTableOperation extends ColumnOperation {
    private final TableRef newName;

    /**
     * Only the new name is kept; the type is always RENAME_TABLE.
     */
    public RenameTableOperation(TableRef newName) {
        super(OperationType.RENAME_TABLE);
        this.newName = newName;
    }

    public TableRef getNewName() {
        return this.newName;
    }
}
