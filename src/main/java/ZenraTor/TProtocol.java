package ZenraTor;

import java.nio.ByteBuffer;

/**
 * Reads and writes Thrift values on a transport. Type codes: 0 stop, 2 bool, 3 byte, 4 double,
 * 6 i16, 8 i32, 10 i64, 11 string or binary, 12 struct, 13 map, 14 set, 15 list.
 */
public abstract class TProtocol
{
  /**
   * Transport the bytes move over; subclasses may use it directly.
   */
  protected ThriftConnection trans;

  protected TProtocol(ThriftConnection trans)
  {
    this.trans = trans;
  }

  public ThriftConnection getTransport()
  {
    return this.trans;
  }

  public Class<? extends Scheme> getScheme()
  {
    // Always the standard scheme unless a subclass returns another.
    return StandardSchemeBase.class;
  }

  /**
   * Each Begin call must be matched by its End call, in nesting order.
   */
  public abstract void writeMessageBegin(TMessage message) throws TException;
  public abstract void writeMessageEnd() throws TException;
  public abstract void writeStructBegin(TStruct struct) throws TException;
  public abstract void writeStructEnd() throws TException;
  public abstract void writeFieldBegin(TField field) throws TException;
  public abstract void writeFieldEnd() throws TException;
  /**
   * Closes a struct's field list; readers see it as a field of type 0.
   */
  public abstract void writeFieldStop() throws TException;
  public abstract void writeMapBegin(TMap map) throws TException;
  public abstract void writeMapEnd() throws TException;
  public abstract void writeListBegin(TList list) throws TException;
  public abstract void writeListEnd() throws TException;
  public abstract void writeBool(boolean b) throws TException;
  public abstract void writeByte(byte b) throws TException;
  public abstract void writeI16(short i16) throws TException;
  public abstract void writeI32(int i32) throws TException;
  public abstract void writeI64(long i64) throws TException;
  public abstract void writeDouble(double dub) throws TException;
  public abstract void writeString(String str) throws TException;
  public abstract void writeBinary(ByteBuffer buf) throws TException;

  public abstract TMessage readMessageBegin() throws TException;
  public abstract void readMessageEnd() throws TException;
  public abstract TStruct readStructBegin() throws TException;
  public abstract void readStructEnd() throws TException;
  public abstract TField readFieldBegin() throws TException;
  public abstract void readFieldEnd() throws TException;
  public abstract TMap readMapBegin() throws TException;
  public abstract void readMapEnd() throws TException;
  public abstract TList readListBegin() throws TException;
  public abstract void readListEnd() throws TException;
  public abstract boolean readBool() throws TException;
  public abstract byte readByte() throws TException;
  public abstract short readI16() throws TException;
  public abstract int readI32() throws TException;
  public abstract long readI64() throws TException;
  public abstract double readDouble() throws TException;
  /**
   * Type 11 carries both strings and binary; skip reads it with readBinary.
   */
  public abstract String readString() throws TException;
  public abstract ByteBuffer readBinary() throws TException;
}
