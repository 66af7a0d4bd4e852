package ZenraTor;

import java.io.ByteArrayOutputStream;

class ByteArrayBuilder
  extends ByteArrayOutputStream
{
  /**
   * Returns where needle first lies whole within data[from, to), or -1.
   */
  static int indexOf(byte[] data, byte[] needle, int from, int to)
  {
    // Each start is tried while the whole needle still fits before to. An empty needle matches at
    // from.
    for (int i = from; i + needle.length <= to; i++) {
      int j = 0;
      while (j < needle.length && data[i + j] == needle[j]) {
        j++;
      }
      if (j == needle.length) {
        return i;
      }
    }
    return -1;
  }

  void append(byte[] bytes)
  {
    this.writeBytes(bytes);
  }

  byte get(int index)
  {
    // This reads buf directly, so only indexes below size() hold written bytes.
    return this.buf[index];
  }
}
