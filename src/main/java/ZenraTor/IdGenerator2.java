package ZenraTor;

import java.util.Arrays;

class IdGenerator2
{
  /**
   * Copies len bytes from start.
   */
  static byte[] copyRange(byte[] data, int start, int len)
  {
    return Arrays.copyOfRange(data, start, start + len);
  }
}
