/*
 * A serializable struct holding one optional 16-bit value whose presence is tracked apart from the
 * value itself. Reading and writing go through scheme(), which picks a standard (field-tagged) or
 * tuple (bitset-prefixed) codec from the protocol. Both codecs set the presence bit through
 * setValueSet. Equality, hashing, ordering and toString all look at the value only when that bit
 * is set.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 2-byte signed integer
 *
 */
public class Int16Value implements TBase, Serializable, Cloneable, Comparable {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("TI16Value");

  // field type 6 is i16
  private static final TField VALUE_FIELD_DESC = new TField("value", (byte) 6, (short)1);

  /**
   * Both factories are created once, and scheme() chooses between them for each read or write.
   */
  private static final SchemeFactory STANDARD_SCHEME_FACTORY = new Int16ValueStandardSchemeFactory();
  private static final SchemeFactory TUPLE_SCHEME_FACTORY = new Int16ValueTupleSchemeFactory();

  /**
   * A direct assignment to this public field does not mark it as set. Callers must also call
   * setValueSet(true), or writers will skip it.
   */
  public short value; // optional
  /**
   * Bit 0 records whether value has been assigned.
   */
  private byte setFlags = 0;

  /**
   * The set of fields this struct contains.
   */
  public enum Field implements TFieldIdEnum {
    VALUE((short)1, "value");

    /**
     * Name-to-field index filled once from every enum constant in the static block below.
     */
    private static final Map<String, Field> BY_NAME = new HashMap<String, Field>();
    static {
      for (Field field : EnumSet.allOf(Field.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }

    private final short thriftId;
    private final String fieldName;

    Field(short thriftId, String fieldName) {
      this.thriftId = thriftId;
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

  // optional fields
  private static final Field[] optionals = {Field.VALUE};
  public static final Map<Field, RegistryEntry> metaDataMap;
  static {
    Map<Field, RegistryEntry> tmpMap = new EnumMap<Field, RegistryEntry>(Field.class);
    // requirement type 2 is optional, value type 6 is i16
    tmpMap.put(Field.VALUE, new RegistryEntry("value", (byte) 2,
        new TypeMetaData((byte) 6)));
    // The map is made read-only before registration, so the shared metadata cannot be changed
    // afterwards.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    RegistryEntry.registerMap(Int16Value.class, metaDataMap);
  }

  public short getValue() {
    return this.value;
  }

  /**
   * Returns true if field <tt>value</tt> is set (has been assigned a value)
   * and false otherwise.
   */
  public boolean isSetValue() {
    return EncodingUtils.testBit(setFlags, 0);
  }

  public void setValueSet(boolean value) {
    setFlags = EncodingUtils.setBit(setFlags, 0, value);
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof Int16Value)
      return this.isEqualTo((Int16Value)that);
    return false;
  }

  public boolean isEqualTo(Int16Value that) {
    if (that == null)
      return false;
    if (this == that)
      return true;

    boolean this_present_value = true && this.isSetValue();
    boolean that_present_value = true && that.isSetValue();
    // Two instances with the value unset are equal whatever their raw fields hold. If only one is
    // set they differ, and if both are set the shorts are compared.
    if (this_present_value || that_present_value) {
      if (!(this_present_value && that_present_value))
        return false;
      if (this.value != that.value)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;

    // Example: unset gives 1*8191+524287 = 532478. Set to 5 gives (1*8191+131071)*8191+5 =
    // 1140695047. This matches isEqualTo, which also ignores an unset value.
    hashCode = hashCode * 8191 + ((isSetValue()) ? 131071 : 524287);
    if (isSetValue())
      hashCode = hashCode * 8191 + value;

    return hashCode;
  }

  public int compare(Int16Value other) {
    // Objects of different classes are ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean false sorts before true, so an instance without a value orders before one with a
    // value.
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
    scheme(iprot).read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    scheme(oprot).write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("TI16Value(");
    boolean first = true;

    if (isSetValue()) {
      sb.append("value:");
      sb.append(this.value);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // no required fields to check
  }

  private static <S extends Scheme> S scheme(TProtocol proto) {
    // Protocols that report the standard scheme class get the field-tagged codec, and all others
    // get the tuple codec.
    return (StandardSchemeBase.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }

  static class Int16ValueStandardSchemeFactory implements SchemeFactory {
    private Int16ValueStandardSchemeFactory() {
    }

    @Override
    public Int16ValueStandardScheme getScheme() {
      return new Int16ValueStandardScheme();
    }
  }

  static class Int16ValueStandardScheme extends StandardSchemeBase<Int16Value> {
    private Int16ValueStandardScheme() {
    }

    @Override
    public void read(TProtocol iprot, Int16Value struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true) {
        schemeField = iprot.readFieldBegin();
        // Field type 0 marks the end of the struct and stops the loop.
        if (schemeField.type == 0) { // stop
          break;
        }
        // Unknown field ids, and field 1 with a type other than i16, are skipped so other data in
        // the stream can still be read.
        switch (schemeField.id) {
          case 1: // VALUE
            if (schemeField.type == 6) { // i16
              struct.value = iprot.readI16();
              struct.setValueSet(true);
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

    @Override
    public void write(TProtocol oprot, Int16Value struct) throws TException {
      // Nothing is checked here, but validate runs before any bytes are written.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetValue()) {
        oprot.writeFieldBegin(VALUE_FIELD_DESC);
        oprot.writeI16(struct.value);
        oprot.writeFieldEnd();
      }
      // The stop marker is written even when no field was set, so an empty struct still reads back
      // correctly.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  static class Int16ValueTupleSchemeFactory implements SchemeFactory {
    private Int16ValueTupleSchemeFactory() {
    }

    @Override
    public Int16ValueTupleScheme getScheme() {
      return new Int16ValueTupleScheme();
    }
  }

  static class Int16ValueTupleScheme extends TupleSchemeBase<Int16Value> {
    private Int16ValueTupleScheme() {
    }

    @Override
    public void write(TProtocol prot, Int16Value struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetValue()) {
        optionals.set(0);
      }
      // Writes a one-bit presence mask, and the value follows only when its bit is set. The reader
      // must use the same bit width.
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetValue()) {
        oprot.writeI16(struct.value);
      }
    }

    @Override
    public void read(TProtocol prot, Int16Value struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the one-bit mask first, and if bit 0 is clear the struct's value and flag stay
      // unchanged.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.value = iprot.readI16();
        struct.setValueSet(true);
      }
    }
  }

  @Override
  public int compareTo(Object o) {
    // Any argument that is not an Int16Value fails the cast with ClassCastException.
    return compare((Int16Value)o);
  }

}
