package ZenraTor;

public final class AlterColumnTask extends ColumnOperation {
    public AlterColumnTask(ExpressionList<ColumnDefinition> resolver) {
        // Fixed to ALTER_COLUMN with all three ColumnOperation flags false. Only the resolver
        // varies.
        super(OperationType.ALTER_COLUMN, resolver, false, false, false);
    }
}
