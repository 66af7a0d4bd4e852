/*
 * Holds one optional byte together with a presence bit, and serializes it through a TProtocol with
 * one of two schemes picked per protocol: a field-tagged standard scheme that skips unknown
 * fields, or a tuple scheme that writes a one-bit presence mask and then the byte. Equality,
 * hashing, ordering, toString and both writers look at the byte only while the presence bit is
 * set. Assigning the public value field does not set that bit; setIsSetValue must be called as
 * well, which both readers do after storing a byte.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ByteValueStruct implements TBase, Serializable, Cloneable, Comparable {
  /**
   * Name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("TByteValue");

  /**
   * Field type 3 must match the check in readStruct, or a written value is skipped on read.
   */
  private static final TField VALUE_FIELD_DESC = new TField("value", (byte)3, (short)1);

  private static final SchemeFactory STANDARD_SCHEME_FACTORY = new ByteValueStandardSchemeFactory();
  private static final SchemeFactory TUPLE_SCHEME_FACTORY = new ByteValueTupleSchemeFactory();

  public byte value; // optional

  /** The fields of this struct, with a lookup of each field by its name. */
  public enum ByteValueField implements TFieldIdEnum {
    VALUE((short)1, "value");

    /**
     * Filled once during class initialization from every constant, keyed by its field name.
     */
    private static final Map<String, ByteValueField> BY_NAME = new HashMap<String, ByteValueField>();

    static {
      for (ByteValueField field : EnumSet.allOf(ByteValueField.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }

    private final short thriftId;
    private final String fieldName;

    ByteValueField(short field, String fieldName) {
      this.thriftId = field;
      this.fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return thriftId;
    }

    public String getFieldName() {
      return fieldName;
    }
  }

  // isset id assignments
  private static final int __VALUE_ISSET_ID = 0;
  /**
   * Bit 0 records whether value holds a set byte; it starts clear, so a new struct has no value.
   */
  private byte __isset_bitfield = 0;
  private static final ByteValueField optionals[] = {ByteValueField.VALUE};
  /**
   * Per-field metadata; the type code 3 given here matches the one in VALUE_FIELD_DESC.
   */
  public static final Map<ByteValueField, RegistryEntry> metaDataMap;
  static {
    Map<ByteValueField, RegistryEntry> tmpMap = new EnumMap<ByteValueField, RegistryEntry>(ByteValueField.class);
    tmpMap.put(ByteValueField.VALUE, new RegistryEntry("value", (byte)2, 
        new TypeMetaData((byte)3)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map for this class when the class is first initialized.
    RegistryEntry.registerMap(ByteValueStruct.class, metaDataMap);
  }

  public ByteValueStruct() {
  }

  public byte getValue() {
    return this.value;
  }

  public boolean isSetValue() {
    return EncodingUtils.testBit(__isset_bitfield, __VALUE_ISSET_ID);
  }

  /**
   * Changes only the presence bit; clearing it leaves the stored byte in place, but equality,
   * hashing, ordering and writing then ignore it.
   */
  public void setIsSetValue(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VALUE_ISSET_ID, value);
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof ByteValueStruct) {
      return this.deepEquals((ByteValueStruct)that);
    } else {
      return false;
    }
  }

  /**
   * Two unset structs are equal whatever bytes they hold, a set and an unset struct are never
   * equal, and two set structs are equal only with the same byte.
   */
  public boolean deepEquals(ByteValueStruct that) {
    if (that == null) {
      return false;
    }
    if (this == that) {
      return true;
    }

    boolean this_present_value = isSetValue();
    boolean that_present_value = that.isSetValue();
    if (this_present_value || that_present_value) {
      if (!this_present_value || !that_present_value) {
        return false;
      }
      if (this.value != that.value) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;

    // Presence picks the added constant, so an unset struct always hashes to 1*8191+524287 =
    // 532478; with byte 5 set the result is (8191+131071)*8191+5 = 1140695047, and a negative byte
    // lowers it through sign extension.
    hashCode = hashCode * 8191 + ((isSetValue()) ? 131071 : 524287);
    if (isSetValue())
      hashCode = hashCode * 8191 + value;

    return hashCode;
  }
  
  /**
   * Orders by class name when the classes differ, then unset before set since false compares below
   * true, then by the byte for two set structs; a null other throws at getClass.
   */
  public int compareValues(ByteValueStruct other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetValue()).compareTo(other.isSetValue());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetValue()) {
      lastComparison = TBaseHelper.compareTo(this.value, other.value);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    // Uses the standard scheme when the protocol reports StandardSchemeBase and the tuple scheme
    // otherwise, with a new scheme object on each call.
    getSchemeFor(iprot).read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    getSchemeFor(oprot).write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints TByteValue() when unset and, for byte 5, TByteValue(value:5).
    StringBuilder sb = new StringBuilder("TByteValue(");
    boolean first = true;

    if (isSetValue()) {
      sb.append("value:");
      sb.append(this.value);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, though the standard scheme calls it after each read and before each write.
   */
  public void validate() throws TException {
  }

  static class ByteValueStandardSchemeFactory implements SchemeFactory {
    private ByteValueStandardSchemeFactory() {
    }

    public ByteValueStandardScheme createStandardScheme() {
      return new ByteValueStandardScheme();
    }

    @Override
    public Scheme getScheme() {
      return createStandardScheme();
    }
  }

  static class ByteValueStandardScheme extends StandardSchemeBase {

    private ByteValueStandardScheme() {
    }

    public void readStruct(TProtocol iprot, ByteValueStruct struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // Type 0 marks the end of the fields and ends the loop.
        if (schemeField.type == 0) { 
          break;
        }
        // Ids other than 1, and id 1 with a type other than 3, are skipped so unrecognized input
        // does not fail; a field absent from the input leaves the struct's byte and bit as they
        // were.
        switch (schemeField.id) {
          case 1: // VALUE
            if (schemeField.type == 3) {
              struct.value = iprot.readByte();
              struct.setIsSetValue(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      struct.validate();
    }

    public void writeStruct(TProtocol oprot, ByteValueStruct struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // The field is written only while set and the stop marker always follows, so an unset struct
      // serializes as an empty struct.
      if (struct.isSetValue()) {
        oprot.writeFieldBegin(VALUE_FIELD_DESC);
        oprot.writeByte(struct.value);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public void write(TProtocol oprot, TBase struct) throws TException {
      writeStruct(oprot, (ByteValueStruct) struct);
    }

    @Override
    public void read(TProtocol iprot, TBase struct) throws TException {
      readStruct(iprot, (ByteValueStruct) struct);
    }

  }

  static class ByteValueTupleSchemeFactory implements SchemeFactory {
    private ByteValueTupleSchemeFactory() {
    }

    public ByteValueTupleScheme createTupleScheme() {
      return new ByteValueTupleScheme();
    }

    @Override
    public Scheme getScheme() {
      return createTupleScheme();
    }
  }

  static class ByteValueTupleScheme extends TupleSchemeBase<ByteValueStruct> {

    private ByteValueTupleScheme() {
    }

    @Override
    public void write(TProtocol prot, ByteValueStruct struct) throws TException {
      // The cast requires a TTupleProtocol and throws ClassCastException for any other protocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetValue()) {
        optionals.set(0);
      }
      // One bit suffices for the single optional field; read must use the same width.
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetValue()) {
        oprot.writeByte(struct.value);
      }
    }

    @Override
    public void read(TProtocol prot, ByteValueStruct struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.value = iprot.readByte();
        struct.setIsSetValue(true);
      }
    }
  }

  /**
   * Only an exact match with StandardSchemeBase.class selects the standard scheme; a subclass of
   * it reported by the protocol selects the tuple scheme.
   */
  private static <S extends Scheme> S getSchemeFor(TProtocol proto) {
    return (StandardSchemeBase.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }

  @Override
  public int compareTo(Object arg0) {
    // Throws ClassCastException when arg0 is not a ByteValueStruct.
    return compareValues((ByteValueStruct) arg0);
  }
}
