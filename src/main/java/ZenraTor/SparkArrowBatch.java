/*
 * Holds a two-field Thrift struct, a binary batch with field id 1 and a 64-bit rowCount with field
 * id 2, and serializes it through one of two schemes chosen from the protocol. The standard scheme
 * reads tagged fields in any order, skipping unknown or mistyped ones, and writes tagged fields
 * ending in a stop marker; the tuple scheme writes both values bare in fixed order. Presence of
 * batch is its non-null value, presence of rowCount is bit 0 of issetBitfield, which the read
 * paths set. validate demands batch, and the standard read also demands that rowCount arrived.
 */
package ZenraTor;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class SparkArrowBatch
  implements TBase, Serializable, Cloneable, Comparable
{
  private static final TStruct STRUCT_DESC = new TStruct("TSparkArrowBatch");
  /**
   * Type codes 11 and 10 agree with the readBinary and readI64 checks in StandardScheme.read, so
   * the two must change together.
   */
  private static final TField BATCH_FIELD_DESC = new TField("batch", (byte)11, (short)1);
  private static final TField ROW_COUNT_FIELD_DESC = new TField("rowCount", (byte)10, (short)2);
  private static final SchemeFactory STANDARD_SCHEME_FACTORY = new StandardSchemeFactory();
  private static final SchemeFactory TUPLE_SCHEME_FACTORY = new TupleSchemeFactory();
  public ByteBuffer batch;
  public long rowCount;
  /**
   * A long cannot be null, so bit 0 of this byte is the only record that rowCount was set.
   */
  private byte issetBitfield = 0;
  public static final Map<Field, RegistryEntry> metaDataMap;
  
  public boolean isSetBatch()
  {
    return batch != null;
  }
  
  /**
   * Passing false clears batch; passing true changes nothing, since presence follows from batch
   * being non-null.
   */
  public void setBatchIsSet(boolean value)
  {
    if (!value) {
      batch = null;
    }
  }
  
  public long getRowCount()
  {
    return rowCount;
  }
  
  public boolean isSetRowCount()
  {
    return EncodingUtils.testBit(issetBitfield, 0);
  }
  
  public void setRowCountIsSet(boolean value)
  {
    issetBitfield = EncodingUtils.setBit(issetBitfield, 0, value);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    if ((other instanceof SparkArrowBatch)) {
      return isEqualTo((SparkArrowBatch)other);
    }
    return false;
  }
  
  /**
   * Batch is compared only when at least one side has it, then both must have it and the buffers
   * must be equal; rowCount is then compared by value on every call.
   */
  public boolean isEqualTo(SparkArrowBatch other)
  {
    if (other == null) {
      return false;
    }
    if (this == other) {
      return true;
    }
    boolean thisPresentBatch = isSetBatch();
    boolean thatPresentBatch = other.isSetBatch();
    if ((thisPresentBatch) || (thatPresentBatch))
    {
      if ((!thisPresentBatch) || (!thatPresentBatch)) {
        return false;
      }
      if (!batch.equals(other.batch)) {
        return false;
      }
    }
    boolean thisPresentRowCount = true;
    boolean thatPresentRowCount = true;
    if ((thisPresentRowCount) || (thatPresentRowCount))
    {
      if ((!thisPresentRowCount) || (!thatPresentRowCount)) {
        return false;
      }
      if (rowCount != other.rowCount) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    int hashCode = 1;
    
    // Each step multiplies by 8191 and adds, with 131071 or 524287 marking batch present or
    // absent. With no batch: (1*8191 + 524287) * 8191 = 4361527298, which wraps in int to
    // 66560002, and the rowCount hash is then added to 66560002 * 8191.
    hashCode = hashCode * 8191 + (isSetBatch() ? 131071 : 524287);
    if (isSetBatch()) {
      hashCode = hashCode * 8191 + batch.hashCode();
    }
    hashCode = hashCode * 8191 + TBaseHelper.hashCode(rowCount);
    return hashCode;
  }
  
  /**
   * Orders first by class name when classes differ, then by batch presence (absent before
   * present), batch contents, rowCount presence bit and finally rowCount value, returning at the
   * first nonzero step.
   */
  public int compareToValue(SparkArrowBatch other)
  {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    int lastComparison = 0;
    lastComparison = Boolean.valueOf(isSetBatch()).compareTo(Boolean.valueOf(other.isSetBatch()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBatch())
    {
      lastComparison = TBaseHelper.compareTo(batch, other.batch);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRowCount()).compareTo(Boolean.valueOf(other.isSetRowCount()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRowCount())
    {
      lastComparison = TBaseHelper.compareTo(rowCount, other.rowCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  @Override
  public void read(TProtocol protocol)
    throws TException
  {
    // The scheme is chosen anew on each call, so the same object can be read from either protocol
    // kind.
    getScheme(protocol).read(protocol, this);
  }
  
  @Override
  public void write(TProtocol protocol)
    throws TException
  {
    getScheme(protocol).write(protocol, this);
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder("TSparkArrowBatch(");
    boolean first = true;
    
    builder.append("batch:");
    if (batch == null) {
      builder.append("null");
    } else {
      TBaseHelper.toString(batch, builder);
    }
    builder.append(", ");
    builder.append("rowCount:");
    builder.append(rowCount);
    first = false;
    
    builder.append(")");
    return builder.toString();
  }
  
  /**
   * Only batch is checked here; the rowCount requirement is enforced inside StandardScheme.read.
   */
  public void validate()
    throws TException
  {
    if (batch == null) {
      throw new TProtocolException("Required field 'batch' was not present! Struct: " + toString());
    }
  }
  
  private static Scheme getScheme(TProtocol protocol)
  {
    // A protocol whose scheme is StandardSchemeBase gets the standard scheme, any other gets the
    // tuple scheme, and each call creates a fresh scheme object.
    return (StandardSchemeBase.class.equals(protocol.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }
  
  @Override
  public int compareTo(Object other)
  {
    return compareToValue((SparkArrowBatch)other);
  }
  
  /**
   * Builds the field-metadata map keyed by Field, wraps it unmodifiable and registers it for this
   * class so lookups by class find it.
   */
  static
  {
    Map<Field, RegistryEntry> map = new EnumMap<>(Field.class);
    map.put(Field.BATCH, new RegistryEntry("batch", (byte)1, new TypeMetaData((byte)11, true)));
    map.put(Field.ROW_COUNT, new RegistryEntry("rowCount", (byte)1, new TypeMetaData((byte)10)));
    metaDataMap = Collections.unmodifiableMap(map);
    RegistryEntry.registerMap(SparkArrowBatch.class, metaDataMap);
  }
  
  /**
   * Maps each Thrift field id to its field name; BY_NAME is filled from every constant when the
   * enum is first loaded.
   */
  public static enum Field
    implements TFieldIdEnum
  {
    BATCH((short)1, "batch"),  ROW_COUNT((short)2, "rowCount");
    
    private static final Map<String, Field> BY_NAME = new HashMap<>();
    private final short thriftId;
    private final String fieldName;
    
    static
    {
      for (Field field : EnumSet.allOf(Field.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }
    
    private Field(short thriftId, String fieldName)
    {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }
    
    @Override
    public short getThriftFieldId()
    {
      return thriftId;
    }
    
    public String getFieldName()
    {
      return fieldName;
    }
  }
  
  static class StandardSchemeFactory
    implements SchemeFactory
  {
    private StandardSchemeFactory() {}
    
    public SparkArrowBatch.StandardScheme getScheme()
    {
      return new SparkArrowBatch.StandardScheme();
    }
    
    public Scheme createScheme()
    {
      return getScheme();
    }
  }
  
  static class StandardScheme
    extends StandardSchemeBase
  {
    private StandardScheme() {}
    
    public void read(TProtocol protocol, SparkArrowBatch struct)
      throws TException
    {
      protocol.readStructBegin();
      // Reads field headers until one of type 0, which marks the end of the struct.
      for (;;)
      {
        TField field = protocol.readFieldBegin();
        if (field.type == 0) {
          break;
        }
        // A known id with the expected type is stored and its presence recorded; a known id with
        // another type, or an unknown id, is skipped so the stream stays aligned.
        switch (field.id)
        {
        case 1: 
          if (field.type == 11)
          {
            struct.batch = protocol.readBinary();
            struct.setBatchIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        case 2: 
          if (field.type == 10)
          {
            struct.rowCount = protocol.readI64();
            struct.setRowCountIsSet(true);
          }
          else
          {
            TProtocolUtil.skip(protocol, field.type);
          }
          break;
        default: 
          TProtocolUtil.skip(protocol, field.type);
        }
        protocol.readFieldEnd();
      }
      protocol.readStructEnd();
      // Both presence checks run only after the whole struct has been consumed.
      if (!struct.isSetRowCount()) {
        throw new TProtocolException("Required field 'rowCount' was not found in serialized data! Struct: " + toString());
      }
      struct.validate();
    }
    
    public void write(TProtocol protocol, SparkArrowBatch struct)
      throws TException
    {
      // Validating before writeStructBegin stops a struct without batch before any bytes are
      // written.
      struct.validate();
      
      protocol.writeStructBegin(SparkArrowBatch.STRUCT_DESC);
      if (struct.batch != null)
      {
        protocol.writeFieldBegin(SparkArrowBatch.BATCH_FIELD_DESC);
        protocol.writeBinary(struct.batch);
        protocol.writeFieldEnd();
      }
      // rowCount is written on every call, whether or not its presence bit is set.
      protocol.writeFieldBegin(SparkArrowBatch.ROW_COUNT_FIELD_DESC);
      protocol.writeI64(struct.rowCount);
      protocol.writeFieldEnd();
      // The stop marker ends the field list and is what the type-0 test in read looks for.
      protocol.writeFieldStop();
      protocol.writeStructEnd();
    }
    
    /**
     * These bridge overrides cast to SparkArrowBatch, so passing another struct type throws
     * ClassCastException.
     */
    @Override
    public void write(TProtocol protocol, TBase struct)
      throws TException
    {
      write(protocol, (SparkArrowBatch)struct);
    }
    
    @Override
    public void read(TProtocol protocol, TBase struct)
      throws TException
    {
      read(protocol, (SparkArrowBatch)struct);
    }
  }
  
  static class TupleSchemeFactory
    implements SchemeFactory
  {
    private TupleSchemeFactory() {}
    
    public SparkArrowBatch.TupleScheme getScheme()
    {
      return new SparkArrowBatch.TupleScheme();
    }
    
    public Scheme createScheme()
    {
      return getScheme();
    }
  }
  
  static class TupleScheme
    extends TupleSchemeBase<SparkArrowBatch>
  {
    private TupleScheme() {}
    
    @Override
    public void write(TProtocol protocol, SparkArrowBatch struct)
      throws TException
    {
      // No field headers or stop marker are written, so the reader must take batch then rowCount
      // in exactly this order; the protocol must be a TTupleProtocol or the cast fails.
      TTupleProtocol tuple = (TTupleProtocol)protocol;
      tuple.writeBinary(struct.batch);
      tuple.writeI64(struct.rowCount);
    }
    
    @Override
    public void read(TProtocol protocol, SparkArrowBatch struct)
      throws TException
    {
      TTupleProtocol tuple = (TTupleProtocol)protocol;
      // Both presence flags are set once values are read, and validate is not called on this path.
      struct.batch = tuple.readBinary();
      struct.setBatchIsSet(true);
      struct.rowCount = tuple.readI64();
      struct.setRowCountIsSet(true);
    }
  }
}
