package ZenraTor;

/**
 * HiveServer2 protocol versions (TProtocolVersion); V1 is 0.
 */
public enum ProtocolVersion implements ValuedEnum
{
  /**
   * Ordinals are the wire values, V1 is 0 and V11 is 10; add new versions only at the end.
   */
  HIVE_CLI_SERVICE_PROTOCOL_V1, HIVE_CLI_SERVICE_PROTOCOL_V2, HIVE_CLI_SERVICE_PROTOCOL_V3,
  HIVE_CLI_SERVICE_PROTOCOL_V4, HIVE_CLI_SERVICE_PROTOCOL_V5, HIVE_CLI_SERVICE_PROTOCOL_V6,
  HIVE_CLI_SERVICE_PROTOCOL_V7, HIVE_CLI_SERVICE_PROTOCOL_V8, HIVE_CLI_SERVICE_PROTOCOL_V9,
  HIVE_CLI_SERVICE_PROTOCOL_V10, HIVE_CLI_SERVICE_PROTOCOL_V11;

  @Override
  public int getValue()
  {
    return ordinal();
  }

  public static ProtocolVersion findByValue(int value)
  {
    // A number beyond V11 gives null.
    return value >= 0 && value < values().length ? values()[value] : null;
  }
}
