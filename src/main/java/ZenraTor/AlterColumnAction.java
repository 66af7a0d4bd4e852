package ZenraTor;

/**
 * One ALTER COLUMN operation over a list of column definitions.
 */
public final class AlterColumnAction extends ColumnOperation {
    public AlterColumnAction(ExpressionList<ColumnDefinition> columns) {
        // Fixed to ALTER_COLUMN with all three ColumnOperation flags false. Only the column list
        // varies.
        super(OperationType.ALTER_COLUMN, columns, false, false, false);
    }
}
