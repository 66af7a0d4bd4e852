package ZenraTor;

/**
 * The type ids a HiveServer2 server sends (TTypeId), declared in id order.
 */
public enum HiveType implements ValuedEnum
{
  /**
   * Each constant's ordinal is its wire type id. Reordering or inserting constants shifts every
   * later id, so new ones go only at the end.
   */
  BOOLEAN_TYPE, TINYINT_TYPE, SMALLINT_TYPE, INT_TYPE, BIGINT_TYPE, FLOAT_TYPE, DOUBLE_TYPE,
  STRING_TYPE, TIMESTAMP_TYPE, BINARY_TYPE, ARRAY_TYPE, MAP_TYPE, STRUCT_TYPE, UNION_TYPE,
  USER_DEFINED_TYPE, DECIMAL_TYPE, NULL_TYPE, DATE_TYPE, VARCHAR_TYPE, CHAR_TYPE,
  INTERVAL_YEAR_MONTH_TYPE, INTERVAL_DAY_TIME_TYPE, TIMESTAMPLOCALTZ_TYPE;

  public int getTypeId()
  {
    return ordinal();
  }

  @Override
  public int getValue()
  {
    return ordinal();
  }

  public static HiveType findByValue(int value)
  {
    // An id outside the declared range gives null rather than throwing. Callers must handle null.
    return value >= 0 && value < values().length ? values()[value] : null;
  }
}
