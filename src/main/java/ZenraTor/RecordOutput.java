package ZenraTor;

import java.io.IOException;
import java.io.OutputStream;

class RecordOutput
{
  private OutputStream out;

  RecordOutput(OutputStream out)
  {
    this.out = out;
  }

  void write(byte[] data) throws IOException
  {
    this.out.write(data);
  }

  /**
   * Stores the low 16 bits of value big-endian at offset.
   */
  static void putShort(byte[] data, int offset, int value)
  {
    // 65281 stores 0xFF then 0x01. Bits above the low 16 are dropped.
    data[offset] = (byte) (value >>> 8);
    data[offset + 1] = (byte) value;
  }
}
