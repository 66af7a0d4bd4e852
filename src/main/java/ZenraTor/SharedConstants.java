package ZenraTor;

class SharedConstants
{
  /**
   * A zero-length array has no elements to change, so one instance serves every caller.
   */
  static final byte[] EMPTY_BYTES = new byte[0];
}
