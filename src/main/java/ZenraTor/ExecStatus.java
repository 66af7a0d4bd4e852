package ZenraTor;

/**
 * Describes execution status of an operation.
 */
public enum ExecStatus implements ValuedEnum
{
  /** Operation completed without any errors. */
  SUCCESS_STATUS(0),

  /** Operation completed with a warning. */
  SUCCESS_WITH_INFO_STATUS(1),

  /** Operation is still executing. */
  STILL_EXECUTING_STATUS(2),

  /** Operation resulted in an error. */
  ERROR_STATUS(3),

  /** The operation handle is not valid. */
  INVALID_HANDLE_STATUS(4);

  /** The integer code that identifies the enumerated value. */
  private final int code;

  /**
   * Initializes the {@code ExecStatus} with an integer code.
   * @param i_code An integer code to associate with the enumerated value.
   */
  private ExecStatus(int i_code)
  {
    code = i_code;
  }

  /**
   * Get the integer value that is used to represent this enumerated value.
   * @return The integer code representing the enumerated value.
   */
  @Override
  public int getValue()
  {
    return code;
  }

  /**
   * Get an enumerated value from an integer code.
   * @param i_code The integer code representing the enumerated value.
   * @return The enumerated value represented by the i_code integer code, or null if there is none.
   */
  public static ExecStatus fromCode(int i_code)
  {
    // Codes match the ordinal values declared above; any other code yields null, so callers must
    // check the result.
    switch( i_code )
    {
      case 0:  return SUCCESS_STATUS;
      case 1:  return SUCCESS_WITH_INFO_STATUS;
      case 2:  return STILL_EXECUTING_STATUS;
      case 3:  return ERROR_STATUS;
      case 4:  return INVALID_HANDLE_STATUS;
      default: return null;
    }
  }
}
