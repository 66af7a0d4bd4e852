/*
 * Request struct carrying one required operation handle, serialized through a TProtocol with
 * either a field-tagged standard scheme or a compact tuple scheme. The scheme is picked from the
 * protocol's reported scheme class. Presence is judged only by whether the handle reference is
 * null, with no separate bit field. The standard writer and reader both call validate, which
 * demands the handle, while the tuple writer serializes the handle directly with no presence
 * marker.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class GetResultSetMetadataReq
  implements TBase, Serializable, Cloneable, Comparable
{
  private static final TStruct STRUCT_DESC = new TStruct("TGetResultSetMetadataReq");
  
  private static final TField OPERATION_HANDLE_FIELD_DESC = new TField("operationHandle", (byte)12, (short)1);
  
  private static final SchemeFactory STANDARD_SCHEME_FACTORY = new GetResultSetMetadataReqStandardSchemeFactory();
  
  private static final SchemeFactory TUPLE_SCHEME_FACTORY = new GetResultSetMetadataReqTupleSchemeFactory();
  
  public TOperationHandle operationHandle;
  
  public static final Map<Fields, RegistryEntry> metaDataMap;
  
  public GetResultSetMetadataReq() {}
  
  /**
   * Stores the handle as given, without validating it.
   */
  public GetResultSetMetadataReq(TOperationHandle operationHandle)
  {
    this();
    this.operationHandle = operationHandle;
  }
  
  public boolean isSetOperationHandle()
  {
    return this.operationHandle != null;
  }
  
  /**
   * Passing false clears the handle; passing true changes nothing, because presence is simply a
   * non-null reference.
   */
  public void setOperationHandleIsSet(boolean value)
  {
    if (!value) {
      this.operationHandle = null;
    }
  }
  
  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof GetResultSetMetadataReq)) {
      return isEqualTo((GetResultSetMetadataReq)that);
    }
    return false;
  }
  
  /**
   * Equality requires both handles to be absent, or both present and equal by the handle's own
   * isEqualTo. One present and one absent is unequal.
   */
  public boolean isEqualTo(GetResultSetMetadataReq that)
  {
    if (that == null) {
      return false;
    }
    if (this == that) {
      return true;
    }
    boolean isThisTOperationHandlePresent = isSetOperationHandle();
    boolean isThatTOperationHandlePresent = that.isSetOperationHandle();
    if ((isThisTOperationHandlePresent) || (isThatTOperationHandlePresent))
    {
      if (!isThisTOperationHandlePresent || !isThatTOperationHandlePresent) {
        return false;
      }
      if (!this.operationHandle.isEqualTo(that.operationHandle)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    int hashCode = 1;
    
    // Presence adds one of two constants before the handle's hash, so an absent handle still
    // yields a fixed, distinct value.
    hashCode = hashCode * 8191 + (isSetOperationHandle() ? 131071 : 524287);
    if (isSetOperationHandle()) {
      hashCode = hashCode * 8191 + this.operationHandle.hashCode();
    }
    return hashCode;
  }
  
  public int compareToTyped(GetResultSetMetadataReq other)
  {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    int lastComparison = 0;
    
    // A request without a handle sorts before one with a handle, since false orders before true.
    // Two present handles are then compared by the helper.
    lastComparison = Boolean.valueOf(isSetOperationHandle()).compareTo(Boolean.valueOf(other.isSetOperationHandle()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperationHandle())
    {
      lastComparison = TBaseHelper.compareTo(this.operationHandle, other.operationHandle);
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
    // The handle is printed in every case, with the literal null when absent, because the field is
    // required rather than optional.
    StringBuilder sb = new StringBuilder("TGetResultSetMetadataReq(");
    boolean first = true;
    
    sb.append("operationHandle:");
    if (this.operationHandle == null) {
      sb.append("null");
    } else {
      sb.append(this.operationHandle);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }
  
  public void validate()
    throws TException
  {
    // A missing handle fails with a TProtocolException whose message includes the toString output.
    // A present handle is then validated recursively.
    if (this.operationHandle == null) {
      throw new TProtocolException("Required field 'operationHandle' was not present! Struct: " + toString());
    }
    if (this.operationHandle != null) {
      this.operationHandle.validate();
    }
  }
  
  private static <S extends Scheme> S schemeOf(TProtocol proto)
  {
    // Only the standard scheme class selects the field-tagged encoding; every other protocol gets
    // the tuple scheme. Each call returns a new scheme instance.
    return (S)(StandardSchemeBase.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }
  
  @Override
  public int compareTo(Object other)
  {
    return compareToTyped((GetResultSetMetadataReq)other);
  }
  
  static
  {
    Map<Fields, RegistryEntry> tmpMap = new EnumMap(Fields.class);
    
    // Records the field as a struct of type TOperationHandle so generic code can reflect over it
    // after registration.
    tmpMap.put(Fields.OPERATION_HANDLE, new RegistryEntry("operationHandle", (byte)1, new ClassBoundMetaData((byte)12, TOperationHandle.class)));
    
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    
    RegistryEntry.registerMap(GetResultSetMetadataReq.class, metaDataMap);
  }
  
  public static enum Fields implements TFieldIdEnum {
    OPERATION_HANDLE((short)1, "operationHandle");
    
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
  
  static class GetResultSetMetadataReqTupleSchemeFactory
    implements SchemeFactory
  {
    private GetResultSetMetadataReqTupleSchemeFactory() {}
    
    public GetResultSetMetadataReqTupleScheme newTupleScheme()
    {
      return new GetResultSetMetadataReqTupleScheme();
    }
    
    @Override
    public Scheme getScheme()
    {
      return newTupleScheme();
    }
  }
  
  static class GetResultSetMetadataReqTupleScheme
    extends TupleSchemeBase<GetResultSetMetadataReq>
  {
    private GetResultSetMetadataReqTupleScheme() {}
    
    @Override
    public void write(TProtocol prot, GetResultSetMetadataReq struct)
      throws TException
    {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      // No presence bits are written because the handle is required; the tuple reader likewise
      // builds and reads a handle unconditionally.
      struct.operationHandle.write(oprot);
    }
    
    @Override
    public void read(TProtocol prot, GetResultSetMetadataReq struct)
      throws TException
    {
      TTupleProtocol iprot = (TTupleProtocol)prot;
      // A fresh handle is created before reading, so nothing from an earlier handle object is
      // reused.
      struct.operationHandle = new TOperationHandle();
      struct.operationHandle.read(iprot);
      struct.setOperationHandleIsSet(true);
    }
  }
  
  static class GetResultSetMetadataReqStandardSchemeFactory
    implements SchemeFactory
  {
    private GetResultSetMetadataReqStandardSchemeFactory() {}
    
    public GetResultSetMetadataReqStandardScheme newStandardScheme()
    {
      return new GetResultSetMetadataReqStandardScheme();
    }
    
    @Override
    public Scheme getScheme()
    {
      return newStandardScheme();
    }
  }
  
  static class GetResultSetMetadataReqStandardScheme
    extends StandardSchemeBase
  {
    private GetResultSetMetadataReqStandardScheme() {}
    
    public void read(TProtocol iprot, GetResultSetMetadataReq struct)
      throws TException
    {
      iprot.readStructBegin();
      // Fields are read until a type 0 stop marker. Id 1 is read only when its type is 12, and
      // anything else is skipped.
      for (;;)
      {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id)
        {
        case 1: 
          if (schemeField.type == 12)
          {
            struct.operationHandle = new TOperationHandle();
            struct.operationHandle.read(iprot);
            struct.setOperationHandleIsSet(true);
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
      
      // Validation after the loop turns a message that lacked field 1 into a TProtocolException
      // once its bytes have been consumed.
      struct.validate();
    }
    
    public void write(TProtocol oprot, GetResultSetMetadataReq struct)
      throws TException
    {
      // Validating first means a missing handle throws before any struct bytes are written.
      struct.validate();
      
      oprot.writeStructBegin(GetResultSetMetadataReq.STRUCT_DESC);
      if (struct.operationHandle != null)
      {
        oprot.writeFieldBegin(GetResultSetMetadataReq.OPERATION_HANDLE_FIELD_DESC);
        struct.operationHandle.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
    
    /**
     * The untyped overloads cast to this struct type, so another struct passed here throws
     * ClassCastException.
     */
    @Override
    public void write(TProtocol oprot, TBase struct)
      throws TException
    {
      write(oprot, (GetResultSetMetadataReq)struct);
    }
    
    @Override
    public void read(TProtocol iprot, TBase struct)
      throws TException
    {
      read(iprot, (GetResultSetMetadataReq)struct);
    }
  }
}
