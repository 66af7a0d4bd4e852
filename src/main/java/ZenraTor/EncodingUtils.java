package ZenraTor;

/**
 * The isset bits of a struct's primitive fields.
 */
public class EncodingUtils
{
  public static boolean testBit(byte v, int position)
  {
    // Position 0 is the lowest bit, so testBit(5, 2) is true and setBit(5, 0, false) gives 4.
    return (v & (1 << position)) != 0;
  }

  public static byte setBit(byte v, int position, boolean value)
  {
    return (byte)(value ? v | (1 << position) : v & ~(1 << position));
  }
}
