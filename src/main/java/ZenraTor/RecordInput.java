package ZenraTor;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

class RecordInput
{
  private DataInputStream in;

  RecordInput(InputStream in)
  {
    this.in = new DataInputStream(in);
  }

  byte[] readBytes(int length) throws IOException
  {
    byte[] data = new byte[length];
    // Blocks until length bytes arrive, and throws EOFException if the stream ends first.
    this.in.readFully(data);
    return data;
  }

  /**
   * The unsigned big-endian 16-bit value at offset.
   */
  static int getShort(byte[] data, int offset)
  {
    // Masking with 0xff stops sign extension: bytes 0xFF 0x01 give 65281, not a negative number.
    return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
  }
}
