package ZenraTor;

import java.util.BitSet;

/**
 * The binary encoding without field headers; presence of optional fields is sent as a bit set
 * ahead of their values.
 */
public class TTupleProtocol extends BinaryProtocol
{
  public TTupleProtocol(ThriftConnection transport)
  {
    super(transport, false, true);
  }

  @Override
  public Class<? extends Scheme> getScheme()
  {
    return TupleSchemeBase.class;
  }

  public void writeBitSet(BitSet bits, int vectorWidth) throws TException
  {
    byte[] bytes = new byte[(vectorWidth + 7) / 8];
    for (int i = 0; i < vectorWidth; i++) {
      if (bits.get(i)) {
        // The last byte holds bits 0 to 7. For width 10, bit 0 sets byte 1 to 0x01 and bit 9 sets
        // byte 0 to 0x02.
        bytes[bytes.length - i / 8 - 1] |= (byte)(1 << (i % 8));
      }
    }
    for (byte b : bytes) {
      writeByte(b);
    }
  }

  public BitSet readBitSet(int vectorWidth) throws TException
  {
    byte[] bytes = new byte[(vectorWidth + 7) / 8];
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = readByte();
    }
    BitSet bits = new BitSet();
    for (int i = 0; i < vectorWidth; i++) {
      // Reads the layout writeBitSet writes; bits at or past vectorWidth in the first byte are
      // ignored.
      if ((bytes[bytes.length - i / 8 - 1] & (1 << (i % 8))) != 0) {
        bits.set(i);
      }
    }
    return bits;
  }
}
