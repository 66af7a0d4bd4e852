package ZenraTor;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Thrift's binary encoding: big-endian numbers, length-prefixed strings, and field headers of
 * a type byte and an i16 id.
 */
public class BinaryProtocol extends TProtocol
{
  /**
   * A versioned message starts with a negative word: the version in the top 16 bits and the
   * message type in the low byte.
   */
  private static final int VERSION_MASK = 0xffff0000;
  private static final int VERSION_1 = 0x80010000;
  private final boolean strictRead;
  private final boolean strictWrite;
  private final byte[] buf = new byte[8];

  public static class Factory implements ProtocolFactory
  {
    @Override
    public TProtocol getProtocol(ThriftConnection transport)
    {
      // Protocols from this factory accept messages without a version word but always write one.
      return new BinaryProtocol(transport, false, true);
    }
  }

  public BinaryProtocol(ThriftConnection transport, boolean strictRead, boolean strictWrite)
  {
    super(transport);
    this.strictRead = strictRead;
    this.strictWrite = strictWrite;
  }

  @Override
  public void writeMessageBegin(TMessage message) throws TException
  {
    // The strict form writes the version|type word, then the name. The old form writes the name
    // first and the type as a single byte.
    if (this.strictWrite) {
      writeI32(VERSION_1 | message.type);
      writeString(message.name);
    } else {
      writeString(message.name);
      writeByte(message.type);
    }
    writeI32(message.seqid);
  }

  @Override
  public void writeMessageEnd() throws TException
  {
  }

  @Override
  public void writeStructBegin(TStruct struct) throws TException
  {
  }

  @Override
  public void writeStructEnd() throws TException
  {
  }

  @Override
  public void writeFieldBegin(TField field) throws TException
  {
    writeByte(field.type);
    writeI16(field.id);
  }

  @Override
  public void writeFieldEnd() throws TException
  {
  }

  @Override
  public void writeFieldStop() throws TException
  {
    // A type byte of 0 ends a struct's fields, and readFieldBegin then reads no id after it.
    writeByte((byte)0);
  }

  @Override
  public void writeMapBegin(TMap map) throws TException
  {
    writeByte(map.keyType);
    writeByte(map.valueType);
    writeI32(map.size);
  }

  @Override
  public void writeMapEnd() throws TException
  {
  }

  @Override
  public void writeListBegin(TList list) throws TException
  {
    writeByte(list.elemType);
    writeI32(list.size);
  }

  @Override
  public void writeListEnd() throws TException
  {
  }

  @Override
  public void writeBool(boolean b) throws TException
  {
    writeByte(b ? (byte)1 : (byte)0);
  }

  @Override
  public void writeByte(byte b) throws TException
  {
    // Every write goes through the shared 8-byte buffer, so one instance must not be written from
    // two threads at once.
    this.buf[0] = b;
    this.trans.write(this.buf, 0, 1);
  }

  @Override
  public void writeI16(short i16) throws TException
  {
    writeNumber(i16, 2);
  }

  @Override
  public void writeI32(int i32) throws TException
  {
    writeNumber(i32, 4);
  }

  @Override
  public void writeI64(long i64) throws TException
  {
    writeNumber(i64, 8);
  }

  private void writeNumber(long v, int size) throws TException
  {
    for (int i = 0; i < size; i++) {
      // Big-endian, highest byte first. Example: writeI16(0x0102) writes 01 02, and a negative
      // value keeps its two's-complement bytes.
      this.buf[i] = (byte)(v >> (8 * (size - 1 - i)));
    }
    this.trans.write(this.buf, 0, size);
  }

  @Override
  public void writeDouble(double dub) throws TException
  {
    writeI64(Double.doubleToLongBits(dub));
  }

  @Override
  public void writeString(String str) throws TException
  {
    // The prefix counts UTF-8 bytes, not chars, so "é" is written with length 2.
    byte[] dat = str.getBytes(StandardCharsets.UTF_8);
    writeI32(dat.length);
    this.trans.write(dat, 0, dat.length);
  }

  @Override
  public void writeBinary(ByteBuffer bin) throws TException
  {
    // Reading through a duplicate leaves the caller's buffer position unchanged.
    ByteBuffer b = bin.duplicate();
    byte[] dat = new byte[b.remaining()];
    b.get(dat);
    writeI32(dat.length);
    this.trans.write(dat, 0, dat.length);
  }

  @Override
  public TMessage readMessageBegin() throws TException
  {
    int size = readI32();
    // The version word has its top bit set. A non-negative first word is therefore the name length
    // of the old form.
    if (size < 0) {
      if ((size & VERSION_MASK) != VERSION_1) {
        throw new TProtocolException("Bad version in readMessageBegin");
      }
      // Java evaluates arguments left to right, so the name is read before the seqid, matching the
      // write order.
      return new TMessage(readString(), (byte)(size & 0x000000ff), readI32());
    }
    if (this.strictRead) {
      throw new TProtocolException("Missing version in readMessageBegin, old client?");
    }
    // In the old form, the word already read is the name's length.
    String name = readStringBody(size);
    return new TMessage(name, readByte(), readI32());
  }

  @Override
  public void readMessageEnd() throws TException
  {
  }

  @Override
  public TStruct readStructBegin() throws TException
  {
    return new TStruct("");
  }

  @Override
  public void readStructEnd() throws TException
  {
  }

  @Override
  public TField readFieldBegin() throws TException
  {
    byte type = readByte();
    // A stop field (type 0) carries no id on the wire.
    short id = type == 0 ? 0 : readI16();
    return new TField("", type, id);
  }

  @Override
  public void readFieldEnd() throws TException
  {
  }

  @Override
  public TMap readMapBegin() throws TException
  {
    byte keyType = readByte();
    byte valueType = readByte();
    return new TMap(keyType, valueType, checkSize(readI32()));
  }

  @Override
  public void readMapEnd() throws TException
  {
  }

  @Override
  public TList readListBegin() throws TException
  {
    byte elemType = readByte();
    return new TList(elemType, checkSize(readI32()));
  }

  @Override
  public void readListEnd() throws TException
  {
  }

  @Override
  public boolean readBool() throws TException
  {
    // Any byte other than 1 reads as false.
    return readByte() == 1;
  }

  @Override
  public byte readByte() throws TException
  {
    this.trans.readAll(this.buf, 0, 1);
    return this.buf[0];
  }

  @Override
  public short readI16() throws TException
  {
    return (short)readNumber(2);
  }

  @Override
  public int readI32() throws TException
  {
    // The cast keeps the low 32 bits, so bytes FF FF FF FF read back as -1.
    return (int)readNumber(4);
  }

  @Override
  public long readI64() throws TException
  {
    return readNumber(8);
  }

  private long readNumber(int size) throws TException
  {
    this.trans.readAll(this.buf, 0, size);
    long v = 0;
    for (int i = 0; i < size; i++) {
      // Masking with 0xff stops negative bytes from sign-extending over the bits already gathered.
      v = (v << 8) | (this.buf[i] & 0xff);
    }
    return v;
  }

  @Override
  public double readDouble() throws TException
  {
    return Double.longBitsToDouble(readI64());
  }

  @Override
  public String readString() throws TException
  {
    return readStringBody(checkSize(readI32()));
  }

  private String readStringBody(int size) throws TException
  {
    byte[] dat = new byte[size];
    this.trans.readAll(dat, 0, size);
    return new String(dat, StandardCharsets.UTF_8);
  }

  @Override
  public ByteBuffer readBinary() throws TException
  {
    byte[] dat = new byte[checkSize(readI32())];
    this.trans.readAll(dat, 0, dat.length);
    return ByteBuffer.wrap(dat);
  }

  private int checkSize(int size) throws TException
  {
    // Zero is a valid length; only negative lengths are rejected.
    if (size < 0) {
      throw new TProtocolException("Negative length: " + size);
    }
    return size;
  }
}
