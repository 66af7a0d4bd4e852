/*
 * Carries a function-listing response made of a required status and an optional operation handle,
 * and moves it over a TProtocol in one of two encodings. read and write ask getScheme for a scheme
 * matching the protocol: the standard scheme tags each field with its id and type, while the tuple
 * scheme writes status bare and flags the handle with a one-bit set. Presence of a field is simply
 * a non-null reference, and equals, hashCode and compareTo all check presence before value. A
 * static block registers field metadata for the class.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class GetFunctionsResponse
  implements TBase, Serializable, Cloneable, Comparable {
  private static final TStruct STRUCT_DESC = new TStruct("TGetFunctionsResp");
  /**
   * The id and type code here must match the ones the standard scheme checks when reading, or a
   * written field would be skipped on read.
   */
  private static final TField STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
  private static final TField OPERATION_HANDLE_FIELD_DESC = new TField("operationHandle", (byte)12, (short)2);

  private static final SchemeFactory STANDARD_SCHEME_FACTORY = new GetFunctionsResponseStandardSchemeFactory();
  private static final SchemeFactory TUPLE_SCHEME_FACTORY = new GetFunctionsResponseTupleSchemeFactory();
  public TStatus status;
  public TOperationHandle operationHandle;
  /**
   * Only the operation handle is optional, matching the single bit the tuple scheme writes after
   * status.
   */
  private static final GetFunctionsResponseField[] optionals = { GetFunctionsResponseField.OPERATION_HANDLE };
  public static final Map<GetFunctionsResponseField, RegistryEntry> metaDataMap;

  public boolean isSetStatus() {
    return status != null; } 
  /**
   * Passing true changes nothing; only false clears the field, since presence is nothing but a
   * non-null reference.
   */
  public void setStatusIsSet(boolean value) { if (!value) status = null; 
  }

  public boolean isSetOperationHandle() { return operationHandle != null; } 
  public void setOperationHandleIsSet(boolean value) { if (!value) operationHandle = null;
 
  }
  
  @Override
  public boolean equals(Object that) { if (that == null) return false; if (that instanceof GetFunctionsResponse) return isEqualTo((GetFunctionsResponse)that); return false; }

  public boolean isEqualTo(GetFunctionsResponse that)
  {
    if (that == null) return false; if (this == that) return true;

    // Both fields unset counts as equal; one side set and the other not returns false; when both
    // are set the nested isEqualTo decides.
    boolean this_present_status = isSetStatus();
    boolean that_present_status = that.isSetStatus();
    
    if (this_present_status || that_present_status) {
      if (!this_present_status || !that_present_status) { return false;
      }
      if (!this.status.isEqualTo(that.status)) { return false;
      }
    }
    boolean this_present_operationHandle = isSetOperationHandle();
    boolean that_present_operationHandle = that.isSetOperationHandle();
    
    if (this_present_operationHandle || that_present_operationHandle) {
      if (!this_present_operationHandle || !that_present_operationHandle) { return false;
      }
      if (!this.operationHandle.isEqualTo(that.operationHandle)) { return false;
      }
    }
    
    return true;
  }
  
  @Override
  public int hashCode() { int hashCode = 1;

    // Each field adds a presence marker before its value, so an unset field still changes the
    // hash. With both fields unset: 1*8191+524287 = 532478, then 532478*8191+524287 wraps in int
    // arithmetic to 67084289.
    hashCode = hashCode * 8191 + (isSetStatus() ? 131071 : 524287);
    if (isSetStatus()) hashCode = hashCode * 8191 + this.status.hashCode();
    hashCode = hashCode * 8191 + (isSetOperationHandle() ? 131071 : 524287);
    if (isSetOperationHandle()) { hashCode = hashCode * 8191 + this.operationHandle.hashCode();
    }
    return hashCode;
  }

  public int compareToValue(GetFunctionsResponse o)
  {
    // Objects of a different class order by class name; a null argument throws
    // NullPointerException from getClass.
    if (!getClass().equals(o.getClass())) return getClass().getName().compareTo(o.getClass().getName());

    int lastComparison = 0;

    // Boolean ordering puts an unset field (false) before a set one (true), so a response without
    // a status sorts first.
    lastComparison = Boolean.valueOf(isSetStatus()).compareTo(Boolean.valueOf(o.isSetStatus()));
    if (lastComparison != 0) return lastComparison;
    if (isSetStatus()) { lastComparison = TBaseHelper.compareTo(this.status, o.status);
    	if (lastComparison != 0) return lastComparison;
    }
    lastComparison = Boolean.valueOf(isSetOperationHandle()).compareTo(Boolean.valueOf(o.isSetOperationHandle()));
    if (lastComparison != 0) return lastComparison;
    if (isSetOperationHandle()) { lastComparison = TBaseHelper.compareTo(this.operationHandle, o.operationHandle);
    	if (lastComparison != 0) return lastComparison;
    }
    return 0;
  }

  /**
   * Reading and writing both delegate to the scheme getScheme picks for the protocol, so the same
   * struct can travel in either encoding.
   */
  @Override
  public void read(TProtocol iprot) throws TException { getScheme(iprot).read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException { getScheme(oprot).write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("TGetFunctionsResp(");
    boolean first = true;

    sb.append("status:");
    // Status is always printed, as "null" when absent, while the operation handle appears only
    // when set; first is already false by then, so a comma always precedes it.
    if (this.status == null) { sb.append("null");
    	} else {
      sb.append(this.status);
    }
    first = false;
    if (isSetOperationHandle())
    {
      if (!first) sb.append(", ");
      sb.append("operationHandle:");
      if (this.operationHandle == null) { sb.append("null");
      	} else {
        sb.append(this.operationHandle);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException
  {
    // The standard scheme calls validate after reading and before writing, so there a missing
    // status fails the whole operation.
    if (this.status == null) { throw new TProtocolException("Required field 'status' was not present! Struct: " + toString());
    }
    if (this.status != null) this.status.validate();
    if (this.operationHandle != null) this.operationHandle.validate();
  }

  // Picks the standard or the tuple scheme, depending on the protocol's scheme.
  @SuppressWarnings("unchecked")
  private static <S extends Scheme> S getScheme(TProtocol proto)
  {
    // Only an exact match on StandardSchemeBase selects the standard factory; any other scheme
    // class gets the tuple one.
    return (S) (StandardSchemeBase.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }

  public GetFunctionsResponse() {
  }

  @Override
  public int compareTo(Object other)
  {
    return compareToValue((GetFunctionsResponse)other);
  }

  static {
    // Both fields are registered with their declared classes and the map is wrapped unmodifiable,
    // so metaDataMap cannot change after class loading.
    Map tmpMap = new EnumMap(GetFunctionsResponseField.class);
    tmpMap.put(GetFunctionsResponseField.STATUS, new RegistryEntry("status", (byte)1, new ClassBoundMetaData((byte)12, TStatus.class)));
      
    tmpMap.put(GetFunctionsResponseField.OPERATION_HANDLE, new RegistryEntry("operationHandle", (byte)2, new ClassBoundMetaData((byte)12, TOperationHandle.class)));
      
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    RegistryEntry.registerMap(GetFunctionsResponse.class, metaDataMap);
  }

  public static enum GetFunctionsResponseField
    implements TFieldIdEnum
  {
    STATUS((short)1, "status"), 
    OPERATION_HANDLE((short)2, "operationHandle");

    private static final Map<String, GetFunctionsResponseField> byName = new HashMap();
    private final short thriftFieldId;
    private final String fieldName;

    static { for (GetFunctionsResponseField field : EnumSet.allOf(GetFunctionsResponseField.class)) byName.put(field.getFieldName(), field);
    }

    @Override
    public short getThriftFieldId()
    {
      return this.thriftFieldId;
    }

    public String getFieldName()
    {
      return this.fieldName;
    }

    private GetFunctionsResponseField(short thriftFieldId, String fieldName) {
      this.thriftFieldId = thriftFieldId;
      this.fieldName = fieldName;
    }

  }

  static class GetFunctionsResponseTupleSchemeFactory
    implements SchemeFactory
  {
    private GetFunctionsResponseTupleSchemeFactory() {
    }

    @Override
    public GetFunctionsResponse.GetFunctionsResponseTupleScheme getScheme()
    {
      return new GetFunctionsResponse.GetFunctionsResponseTupleScheme();
    }
  }

  /**
   * The compact encoding carries no field ids, so the reader must consume items in exactly the
   * order the writer produced them: status, the one-bit set, then the handle if its bit is set.
   */
  static class GetFunctionsResponseTupleScheme extends TupleSchemeBase<GetFunctionsResponse> { private GetFunctionsResponseTupleScheme() {
    }

    @Override
    public void write(TProtocol prot, GetFunctionsResponse struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol)prot;
      // Status is required, so it goes out first with no presence bit.
      struct.status.write(oprot);
      BitSet optionals = new BitSet();
      if (struct.isSetOperationHandle()) { optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetOperationHandle()) { struct.operationHandle.write(oprot);
      }
    }

    @Override
    public void read(TProtocol prot, GetFunctionsResponse struct) throws TException { TTupleProtocol iprot = (TTupleProtocol)prot;
      struct.status = new TStatus();
      struct.status.read(iprot);
      struct.setStatusIsSet(true);
      // Bit 0 is the operation handle flag set by write.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0))
      {
        struct.operationHandle = new TOperationHandle();
        struct.operationHandle.read(iprot);
        struct.setOperationHandleIsSet(true);
      }
    }
  }

  static class GetFunctionsResponseStandardSchemeFactory implements SchemeFactory {
    private GetFunctionsResponseStandardSchemeFactory() {
    }

    @Override
    public GetFunctionsResponse.GetFunctionsResponseStandardScheme getScheme() {
      return new GetFunctionsResponse.GetFunctionsResponseStandardScheme();
    }
  }

  static class GetFunctionsResponseStandardScheme extends StandardSchemeBase<GetFunctionsResponse> {
    private GetFunctionsResponseStandardScheme() {
    }

    @Override
    public void read(TProtocol iprot, GetFunctionsResponse struct) throws TException {
      // Fields may arrive in any order; the loop reads until a field of type 0 marks the end.
      iprot.readStructBegin();
      for (;;) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        // Unknown ids, and known ids with an unexpected type, are skipped rather than rejected.
        switch (schemeField.id) {
        case 1:
          if (schemeField.type == 12) {
            struct.status = new TStatus();
            struct.status.read(iprot);
            struct.setStatusIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2:
          if (schemeField.type == 12) {
            struct.operationHandle = new TOperationHandle();
            struct.operationHandle.read(iprot);
            struct.setOperationHandleIsSet(true);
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
      // Validating after the struct end makes a stream without field 1 fail with
      // TProtocolException.
      struct.validate();
    }

    @Override
    public void write(TProtocol oprot, GetFunctionsResponse struct) throws TException {
      // Validating first means a missing status throws before anything is written.
      struct.validate();
      oprot.writeStructBegin(GetFunctionsResponse.STRUCT_DESC);
      if (struct.status != null) {
        oprot.writeFieldBegin(GetFunctionsResponse.STATUS_FIELD_DESC);
        struct.status.write(oprot);
        oprot.writeFieldEnd();
      }
      // The handle is written only when present; an absent one leaves no field, which the reader
      // treats as unset.
      if ((struct.operationHandle != null) && 
        (struct.isSetOperationHandle())) {
        oprot.writeFieldBegin(GetFunctionsResponse.OPERATION_HANDLE_FIELD_DESC);
        struct.operationHandle.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
