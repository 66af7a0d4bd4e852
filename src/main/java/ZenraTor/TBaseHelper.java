package ZenraTor;

import java.nio.ByteBuffer;
import java.util.List;

public class TBaseHelper
{
  public static int compareTo(boolean a, boolean b) { return Boolean.compare(a, b); }
  public static int compareTo(byte a, byte b) { return Byte.compare(a, b); }
  public static int compareTo(short a, short b) { return Short.compare(a, b); }
  public static int compareTo(int a, int b) { return Integer.compare(a, b); }
  public static int compareTo(long a, long b) { return Long.compare(a, b); }
  public static int compareTo(double a, double b) { return Double.compare(a, b); }
  public static int compareTo(String a, String b) { return a.compareTo(b); }

  public static int compareTo(ByteBuffer a, ByteBuffer b)
  {
    return a.compareTo(b);
  }

  @SuppressWarnings("unchecked")
  public static int compareTo(Comparable a, Comparable b)
  {
    return a.compareTo(b);
  }

  public static int compareTo(List a, List b)
  {
    // Sizes are compared first, so a shorter list sorts before any longer one whatever its
    // elements hold; e.g. [9] sorts before [1, 2].
    int c = Integer.compare(a.size(), b.size());
    for (int i = 0; c == 0 && i < a.size(); i++) {
      // Every element must be Comparable; the loop stops at the first pair that differs.
      c = compareTo((Comparable)a.get(i), (Comparable)b.get(i));
    }
    return c;
  }

  public static int hashCode(long value)
  {
    return Long.hashCode(value);
  }

  public static int hashCode(double value)
  {
    return Double.hashCode(value);
  }

  /**
   * Appends the bytes as hex pairs, at most 128 of them.
   */
  public static void toString(ByteBuffer bb, StringBuilder sb)
  {
    int n = Math.min(bb.remaining(), 128);
    for (int i = 0; i < n; i++) {
      if (i > 0) {
        sb.append(' ');
      }
      // Reads by absolute index, so the buffer's position is left unchanged.
      sb.append(String.format("%02X", bb.get(bb.position() + i)));
    }
    // Shows that bytes past the first 128 were left out.
    if (bb.remaining() > n) {
      sb.append("...");
    }
  }
}
