package ZenraTor;

/**
 * States of a server operation (TOperationState), declared in code order.
 */
public enum OperationState implements ValuedEnum
{
  /**
   * Ordinals are the wire values (INITIALIZED_STATE is 0, TIMEDOUT_STATE 8); add only at the end
   * and keep the names as they are.
   */
  INITIALIZED_STATE, RUNNING_STATE, FINISHED_STATE, CANCELED_STATE, CLOSED_STATE, ERROR_STATE,
  UKNOWN_STATE, PENDING_STATE, TIMEDOUT_STATE;

  @Override
  public int getValue()
  {
    return ordinal();
  }

  public static OperationState findByValue(int value)
  {
    return value >= 0 && value < values().length ? values()[value] : null;
  }
}
