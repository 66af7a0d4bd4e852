package ZenraTor;

/**
 * Action for dropping a column from a table.
 */
public final class DropColumnAction extends ColumnOperation
{
  /**
   * Create an object to drop a column from a table.
   * @param target The target column to be dropped.
   */
  public DropColumnAction(ExpressionList<ColumnDefinition> target,
                          boolean log)
  {
    // The operation type is fixed to DROP_COLUMN; only the target and the log flag vary per
    // instance.
    super(OperationType.DROP_COLUMN,
          target,
          false,
          true,
          log);
  }
}
