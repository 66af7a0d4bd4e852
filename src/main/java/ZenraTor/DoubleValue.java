/*
 * Holds one optional double and serializes it through a TProtocol using one of two schemes chosen
 * per protocol: a field-tagged standard encoding, or a compact tuple encoding prefixed by a
 * presence bit set. Whether the value is set is tracked in a bit field separate from the double
 * itself. As a result, a stored 0.0 and an absent value stay distinct in equality, hashing,
 * ordering, printing and writing. A static block registers the field metadata for the class when
 * it loads.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class DoubleValue
  implements TBase, Serializable, Cloneable, Comparable
{
  private static final TStruct STRUCT_DESC = new TStruct("TDoubleValue");
  private static final TField VALUE_FIELD_DESC = new TField("value", (byte)4, (short)1);
  private static final SchemeFactory STANDARD_SCHEME_FACTORY = new DoubleValueStandardSchemeFactory();
  private static final SchemeFactory TUPLE_SCHEME_FACTORY = new DoubleValueTupleSchemeFactory();
  public double value;
  /**
   * Bit 0 records whether value has been set. Assigning the public field directly does not touch
   * it, so readers call setValueIsSet(true) after storing.
   */
  private byte optionalBits = 0;
  private static final Fields[] OPTIONALS = { Fields.VALUE };
  public static final Map<Fields, RegistryEntry> metaDataMap;
  
  static
  {
    Map<Fields, RegistryEntry> tmpMap = new EnumMap(Fields.class);
    
    tmpMap.put(Fields.VALUE, new RegistryEntry("value", (byte)2, new TypeMetaData((byte)4)));
    
    // The map is wrapped as unmodifiable before registration, so the published metadata cannot be
    // changed through it.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    
    RegistryEntry.registerMap(DoubleValue.class, metaDataMap);
  }
  
  public double getValue()
  {
    return this.value;
  }
  
  public boolean isSetValue()
  {
    return EncodingUtils.testBit(this.optionalBits, 0);
  }
  
  public void setValueIsSet(boolean flag)
  {
    this.optionalBits = EncodingUtils.setBit(this.optionalBits, 0, flag);
  }
  
  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof DoubleValue)) {
      return isEqualTo((DoubleValue)that);
    }
    return false;
  }
  
  /**
   * Two instances are equal when both leave value unset, or when both set it to the same double. A
   * set/unset pair is unequal whatever number is stored.
   */
  public boolean isEqualTo(DoubleValue that)
  {
    if (that == null) {
      return false;
    }
    if (this == that) {
      return true;
    }
    boolean isSetThis = isSetValue();
    boolean isSetThat = that.isSetValue();
    if ((isSetThis) || (isSetThat))
    {
      if (!isSetThis || !isSetThat) {
        return false;
      }
      if (this.value != that.value) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    int hashCode = 1;
    
    // Presence contributes one of two constants before the value hash, so a set and an unset
    // instance mix different numbers even when value holds the same bits.
    hashCode = hashCode * 8191 + (isSetValue() ? 131071 : 524287);
    if (isSetValue()) {
      hashCode = hashCode * 8191 + TBaseHelper.hashCode(this.value);
    }
    return hashCode;
  }
  
  public int compareToTyped(DoubleValue other)
  {
    // Instances of different runtime classes are ordered by class name instead of by content.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    int lastComparison = 0;
    
    // Boolean ordering puts false before true, so an unset instance sorts before a set one; only
    // when both are set is the double itself compared.
    lastComparison = Boolean.valueOf(isSetValue()).compareTo(Boolean.valueOf(other.isSetValue()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetValue())
    {
      lastComparison = TBaseHelper.compareTo(this.value, other.value);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  @Override
  public void read(TProtocol iprot)
    throws TException
  {
    schemeOf(iprot).read(iprot, this);
  }
  
  @Override
  public void write(TProtocol oprot)
    throws TException
  {
    schemeOf(oprot).write(oprot, this);
  }
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder("TDoubleValue(");
    boolean first = true;
    if (isSetValue())
    {
      sb.append("value:");
      sb.append(this.value);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }
  
  public void validate()
    throws TException
  {}
  
  /**
   * The scheme class reported by the protocol selects the factory: the standard scheme class picks
   * the field-tagged encoding and anything else picks the tuple one. Each call builds a fresh
   * scheme object.
   */
  private static <S extends Scheme> S schemeOf(TProtocol proto)
  {
    return (S)(StandardSchemeBase.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }
  
  @Override
  public int compareTo(Object other)
  {
    return compareToTyped((DoubleValue)other);
  }
  
  public static enum Fields
    implements TFieldIdEnum
  {
    VALUE((short)1, "value");
    
    /**
     * Lookup from field name to constant, filled once from every constant when the enum loads.
     */
    private static final Map<String, Fields> byName = new HashMap();
    private final short thriftId;
    private final String fieldName;
    
    static
    {
      for (Fields field : EnumSet.allOf(Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }
    
    private Fields(short thriftId, String fieldName)
    {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }
    
    @Override
    public short getThriftFieldId()
    {
      return this.thriftId;
    }
    
    public String getFieldName()
    {
      return this.fieldName;
    }
  }
  
  static class DoubleValueTupleSchemeFactory
    implements SchemeFactory
  {
    private DoubleValueTupleSchemeFactory() {}
    
    public DoubleValueTupleScheme newTupleScheme()
    {
      return new DoubleValueTupleScheme();
    }
    
    @Override
    public Scheme getScheme()
    {
      return newTupleScheme();
    }
  }
  
  static class DoubleValueTupleScheme
    extends TupleSchemeBase<DoubleValue>
  {
    private DoubleValueTupleScheme() {}
    
    @Override
    public void write(TProtocol prot, DoubleValue struct)
      throws TException
    {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      BitSet optionals = new BitSet();
      if (struct.isSetValue()) {
        optionals.set(0);
      }
      // One presence bit is written, then the double only if that bit is set. The tuple reader
      // mirrors this by reading one bit and reading the double only when bit 0 is on.
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetValue()) {
        oprot.writeDouble(struct.value);
      }
    }
    
    @Override
    public void read(TProtocol prot, DoubleValue struct)
      throws TException
    {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0))
      {
        struct.value = iprot.readDouble();
        struct.setValueIsSet(true);
      }
    }
  }
  
  static class DoubleValueStandardSchemeFactory
    implements SchemeFactory
  {
    private DoubleValueStandardSchemeFactory() {}
    
    public DoubleValueStandardScheme newStandardScheme()
    {
      return new DoubleValueStandardScheme();
    }
    
    @Override
    public Scheme getScheme()
    {
      return newStandardScheme();
    }
  }
  
  static class DoubleValueStandardScheme
    extends StandardSchemeBase
  {
    private DoubleValueStandardScheme() {}
    
    public void read(TProtocol iprot, DoubleValue struct)
      throws TException
    {
      iprot.readStructBegin();
      // Fields are read until a stop marker of type 0. Unknown ids, and id 1 with a type other
      // than 4, are skipped, so a mistyped value leaves the instance unset.
      for (;;)
      {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id)
        {
        case 1: 
          if (schemeField.type == 4)
          {
            struct.value = iprot.readDouble();
            struct.setValueIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default: 
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      
      // Validation runs after the whole struct is consumed. Here it accepts every state, since the
      // only field is optional.
      struct.validate();
    }
    
    public void write(TProtocol oprot, DoubleValue struct)
      throws TException
    {
      // Validation runs before any bytes are written, so a failure would leave the output
      // untouched.
      struct.validate();
      
      oprot.writeStructBegin(DoubleValue.STRUCT_DESC);
      if (struct.isSetValue())
      {
        oprot.writeFieldBegin(DoubleValue.VALUE_FIELD_DESC);
        oprot.writeDouble(struct.value);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
    
    /**
     * These overloads adapt the untyped scheme interface by casting, so passing another struct
     * type throws ClassCastException.
     */
    @Override
    public void write(TProtocol oprot, TBase struct)
      throws TException
    {
      write(oprot, (DoubleValue)struct);
    }
    
    @Override
    public void read(TProtocol iprot, TBase struct)
      throws TException
    {
      read(iprot, (DoubleValue)struct);
    }
  }
}
