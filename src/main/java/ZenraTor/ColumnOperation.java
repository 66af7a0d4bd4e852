package ZenraTor;

/**
 * One operation of an ALTER TABLE statement, with the columns it acts on.
 */
public class ColumnOperation extends AlterOperation {
    /**
     * Only type is readable from outside; the short constructor leaves every flag false.
     */
    private final OperationType type;
    private final ExpressionList<ColumnDefinition> columns;
    private final boolean ifExists;
    private final boolean cascade;
    private final boolean log;

    public ColumnOperation(OperationType type, ExpressionList<ColumnDefinition> columns, boolean ifExists, boolean cascade,
            boolean log) {
        this.type = type;
        this.columns = columns;
        this.ifExists = ifExists;
        this.cascade = cascade;
        this.log = log;
    }

    public ColumnOperation(OperationType type) {
        // No columns, and ifExists, cascade and log all false.
        this(type, new ExpressionList<ColumnDefinition>(), false, false, false);
    }

    public OperationType getType() {
        return this.type;
    }
}
