package ZenraTor;

/**
 * ALTER TABLE ... RENAME TO: the table's new name.
 */
public class RenameTableOperation extends ColumnOperation {
    private final LimitKey newName;

    public RenameTableOperation(LimitKey newName) {
        super(OperationType.RENAME_TABLE);
        this.newName = newName;
    }

    public LimitKey getNewName() {
        return this.newName;
    }
}
