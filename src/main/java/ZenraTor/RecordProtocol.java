package ZenraTor;

/**
 * The protocol of an outgoing record: its count, and its code in a channel state.
 */
interface RecordProtocol
{
  int getCount();

  /**
   * The same record can have a different code in each channel state.
   */
  int getCode(int state);
}
