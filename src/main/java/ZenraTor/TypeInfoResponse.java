/*
 * Thrift struct TGetTypeInfoResp with a required status and an optional operationHandle, both
 * nested structs. read and write pick a standard or tuple scheme from the protocol's scheme class,
 * and the scheme moves the fields in a fixed order. A field counts as set exactly when it is
 * non-null. Equality, hashing and ordering all treat "unset" as its own state, checking status
 * first and operationHandle second.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class TypeInfoResponse implements TBase, Serializable, Cloneable, Comparable {
    private static final TStruct STRUCT_DESC;
    private static final TField STATUS_FIELD_DESC;
    private static final TField OPERATION_HANDLE_FIELD_DESC;
    private static final SchemeFactory STANDARD_SCHEME_FACTORY;
    private static final SchemeFactory TUPLE_SCHEME_FACTORY;
    public TStatus status;
    public TOperationHandle operationHandle;
    /**
     * Lists only the operation handle; status is required, and validate enforces that.
     */
    private static final Field[] OPTIONAL_FIELDS;
    /**
     * Keyed by Field and read-only. The static block also registers it with RegistryEntry under
     * this class.
     */
    public static final Map<Field, RegistryEntry> META_DATA_MAP;
    
    public boolean isSetStatus() {
        return this.status != null;
    }
    
    /**
     * Passing true does nothing, because a field is set only by assigning a non-null value.
     * Passing false clears the field.
     */
    public void setStatusIsSet(final boolean b) {
        if (!b) {
            this.status = null;
        }
    }
    
    public boolean isSetOperationHandle() {
        return this.operationHandle != null;
    }
    
    public void setOperationHandleIsSet(final boolean b) {
        if (!b) {
            this.operationHandle = null;
        }
    }
    
    @Override
    public boolean equals(final Object o) {
        return o != null && o instanceof TypeInfoResponse && this.isEqualTo((TypeInfoResponse)o);
    }
    
    public boolean isEqualTo(final TypeInfoResponse typeInfoResponse) {
        if (typeInfoResponse == null) {
            return false;
        }
        if (this == typeInfoResponse) {
            return true;
        }
        final boolean thisHasStatus = this.isSetStatus();
        final boolean otherHasStatus = typeInfoResponse.isSetStatus();
        // Both unset counts as equal for this field. Exactly one set means unequal. Both set
        // defers to the nested struct's isEqualTo.
        if (thisHasStatus || otherHasStatus) {
            if (!thisHasStatus || !otherHasStatus) {
                return false;
            }
            if (!this.status.isEqualTo(typeInfoResponse.status)) {
                return false;
            }
        }
        final boolean thisHasOperationHandle = this.isSetOperationHandle();
        final boolean otherHasOperationHandle = typeInfoResponse.isSetOperationHandle();
        if (thisHasOperationHandle || otherHasOperationHandle) {
            if (!thisHasOperationHandle || !otherHasOperationHandle) {
                return false;
            }
            if (!this.operationHandle.isEqualTo(typeInfoResponse.operationHandle)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int hash = 1;
        // 131071 marks a set field and 524287 an unset one, so presence changes the hash even
        // before the values are mixed in. With neither field set, the arithmetic wraps in int to
        // 67084289.
        int hashWithStatus = hash * 8191 + (this.isSetStatus() ? 131071 : 524287);
        if (this.isSetStatus()) {
            hashWithStatus = hashWithStatus * 8191 + this.status.hashCode();
        }
        int hashWithHandle = hashWithStatus * 8191 + (this.isSetOperationHandle() ? 131071 : 524287);
        if (this.isSetOperationHandle()) {
            hashWithHandle = hashWithHandle * 8191 + this.operationHandle.hashCode();
        }
        return hashWithHandle;
    }
    
    public int compareTypedTo(final TypeInfoResponse typeInfoResponse) {
        // Objects of different runtime classes are ordered by class name. A null argument throws
        // NullPointerException on getClass.
        if (!this.getClass().equals(typeInfoResponse.getClass())) {
            return this.getClass().getName().compareTo(typeInfoResponse.getClass().getName());
        }
        int compareTo = 0;
        // Boolean ordering puts an unset field (false) before a set one, before any values are
        // compared.
        compareTo = Boolean.valueOf(this.isSetStatus()).compareTo(typeInfoResponse.isSetStatus());
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.isSetStatus()) {
            compareTo = TBaseHelper.compareTo(this.status, typeInfoResponse.status);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        compareTo = Boolean.valueOf(this.isSetOperationHandle()).compareTo(typeInfoResponse.isSetOperationHandle());
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.isSetOperationHandle()) {
            compareTo = TBaseHelper.compareTo(this.operationHandle, typeInfoResponse.operationHandle);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        return 0;
    }
    
    @Override
    public void read(final TProtocol thriftProtocol) throws TException {
        // The scheme is chosen anew on each call, so the protocol decides between field-tagged and
        // tuple encoding.
        getScheme(thriftProtocol).read(thriftProtocol, this);
    }
    
    @Override
    public void write(final TProtocol thriftProtocol) throws TException {
        getScheme(thriftProtocol).write(thriftProtocol, this);
    }
    
    @Override
    public String toString() {
        // Status is printed even when null. The handle is printed only when set, and since
        // afterStatus is still 0 at that point, the ", " separator is always written before it.
        final StringBuilder sb = new StringBuilder("TGetTypeInfoResp(");
        int first = 1;
        sb.append("status:");
        if (this.status == null) {
            sb.append("null");
        }
        else {
            sb.append(this.status);
        }
        int afterStatus = 0;
        if (this.isSetOperationHandle()) {
            if (afterStatus == 0) {
                sb.append(", ");
            }
            sb.append("operationHandle:");
            if (this.operationHandle == null) {
                sb.append("null");
            }
            else {
                sb.append(this.operationHandle);
            }
            afterStatus = 0;
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
        // A missing status throws, with the struct's text in the message. Nested structs that are
        // present are then validated in turn.
        if (this.status == null) {
            throw new TProtocolException("Required field 'status' was not present! Struct: " + this.toString());
        }
        if (this.status != null) {
            this.status.validate();
        }
        if (this.operationHandle != null) {
            this.operationHandle.validate();
        }
    }
    
    private static <S extends Scheme> S getScheme(final TProtocol thriftProtocol) {
        // Standard scheme when the protocol's scheme class is StandardSchemeBase, tuple scheme
        // otherwise. Each factory builds a new scheme object per call.
        return (S)(StandardSchemeBase.class.equals(thriftProtocol.getScheme()) ? TypeInfoResponse.STANDARD_SCHEME_FACTORY : TypeInfoResponse.TUPLE_SCHEME_FACTORY).getScheme();
    }
    
    @Override
    public int compareTo(final Object o) {
        return this.compareTypedTo((TypeInfoResponse)o);
    }
    
    static {
        STRUCT_DESC = new TStruct("TGetTypeInfoResp");
        // Both fields use Thrift's struct type code 12 with ids 1 and 2. The standard reader
        // checks these same values.
        STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
        OPERATION_HANDLE_FIELD_DESC = new TField("operationHandle", (byte)12, (short)2);
        STANDARD_SCHEME_FACTORY = (SchemeFactory)new StandardSchemeFactory();
        TUPLE_SCHEME_FACTORY = (SchemeFactory)new TupleSchemeFactory();
        OPTIONAL_FIELDS = new Field[] { Field.OPERATION_HANDLE };
        final Map<Field, RegistryEntry> map = new EnumMap<Field, RegistryEntry>(Field.class);
        map.put(Field.STATUS, new RegistryEntry("status", (byte)1, new ClassBoundMetaData((byte)12, TStatus.class)));
        map.put(Field.OPERATION_HANDLE, new RegistryEntry("operationHandle", (byte)2, new ClassBoundMetaData((byte)12, TOperationHandle.class)));
        META_DATA_MAP = Collections.unmodifiableMap(map);
        RegistryEntry.registerMap(TypeInfoResponse.class, META_DATA_MAP);
    }
    
    /**
     * Links each field to its Thrift id and name. BY_NAME indexes the constants by name.
     */
    public enum Field implements TFieldIdEnum
    {
        STATUS((short)1, "status"), 
        OPERATION_HANDLE((short)2, "operationHandle");
        
        private static final Map<String, Field> BY_NAME;
        private final short thriftId;
        private final String fieldName;
        
        private Field(final short thriftId, final String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }
        
        @Override
        public short getThriftFieldId() {
            return this.thriftId;
        }
        
        public String getFieldName() {
            return this.fieldName;
        }
        
        static {
            BY_NAME = new HashMap<String, Field>();
            // Filled once per constant in class initialization. A duplicate name would overwrite
            // the earlier entry.
            for (final Field field : EnumSet.allOf(Field.class)) {
                Field.BY_NAME.put(field.getFieldName(), field);
            }
        }
    }
    
    /**
     * Compact encoding with no field headers. Status is written first, unconditionally, then a
     * one-bit set flags whether the handle follows. The reader must consume the parts in exactly
     * this order.
     */
    static class TupleScheme extends TupleSchemeBase<TypeInfoResponse>
    {
        private TupleScheme() {
        }
        
        @Override
        public void write(final TProtocol thriftProtocol, final TypeInfoResponse typeInfoResponse) throws TException {
            final TTupleProtocol tTupleProtocol = (TTupleProtocol)thriftProtocol;
            typeInfoResponse.status.write(tTupleProtocol);
            final BitSet set = new BitSet();
            if (typeInfoResponse.isSetOperationHandle()) {
                set.set(0);
            }
            tTupleProtocol.writeBitSet(set, 1);
            if (typeInfoResponse.isSetOperationHandle()) {
                typeInfoResponse.operationHandle.write(tTupleProtocol);
            }
        }
        
        @Override
        public void read(final TProtocol thriftProtocol, final TypeInfoResponse typeInfoResponse) throws TException {
            final TTupleProtocol tTupleProtocol = (TTupleProtocol)thriftProtocol;
            (typeInfoResponse.status = new TStatus()).read(tTupleProtocol);
            typeInfoResponse.setStatusIsSet(true);
            // Bit 0 of the one-bit set tells whether an operation handle follows in the stream.
            if (tTupleProtocol.readBitSet(1).get(0)) {
                (typeInfoResponse.operationHandle = new TOperationHandle()).read(tTupleProtocol);
                typeInfoResponse.setOperationHandleIsSet(true);
            }
        }
    }
    
    static class TupleSchemeFactory implements SchemeFactory
    {
        private TupleSchemeFactory() {
        }
        
        public TupleScheme newScheme() {
            return new TupleScheme();
        }
        
        @Override
        public Scheme getScheme() {
            return this.newScheme();
        }
    }
    
    static class StandardScheme extends StandardSchemeBase
    {
        private StandardScheme() {
        }
        
        /**
         * Reads field headers until a stop header of type 0. Ids 1 and 2 with struct type are read
         * into fresh objects. A wrong type or unknown id is skipped through TProtocolUtil, so
         * extra fields do not break reading. A missing status surfaces only at the final validate.
         */
        public void readStruct(final TProtocol thriftProtocol, final TypeInfoResponse typeInfoResponse) throws TException {
            thriftProtocol.readStructBegin();
            while (true) {
                final TField fieldBegin = thriftProtocol.readFieldBegin();
                if (fieldBegin.type == 0) {
                    break;
                }
                switch (fieldBegin.id) {
                    case 1: {
                        if (fieldBegin.type == 12) {
                            (typeInfoResponse.status = new TStatus()).read(thriftProtocol);
                            typeInfoResponse.setStatusIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(thriftProtocol, fieldBegin.type);
                        break;
                    }
                    case 2: {
                        if (fieldBegin.type == 12) {
                            (typeInfoResponse.operationHandle = new TOperationHandle()).read(thriftProtocol);
                            typeInfoResponse.setOperationHandleIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(thriftProtocol, fieldBegin.type);
                        break;
                    }
                    default: {
                        TProtocolUtil.skip(thriftProtocol, fieldBegin.type);
                        break;
                    }
                }
                thriftProtocol.readFieldEnd();
            }
            thriftProtocol.readStructEnd();
            typeInfoResponse.validate();
        }
        
        public void writeStruct(final TProtocol thriftProtocol, final TypeInfoResponse typeInfoResponse) throws TException {
            // Validation runs before anything is written, so a struct without status leaves the
            // protocol untouched.
            typeInfoResponse.validate();
            thriftProtocol.writeStructBegin(TypeInfoResponse.STRUCT_DESC);
            if (typeInfoResponse.status != null) {
                thriftProtocol.writeFieldBegin(TypeInfoResponse.STATUS_FIELD_DESC);
                typeInfoResponse.status.write(thriftProtocol);
                thriftProtocol.writeFieldEnd();
            }
            // The handle is emitted only when non-null, which is what isSetOperationHandle also
            // checks.
            if (typeInfoResponse.operationHandle != null && typeInfoResponse.isSetOperationHandle()) {
                thriftProtocol.writeFieldBegin(TypeInfoResponse.OPERATION_HANDLE_FIELD_DESC);
                typeInfoResponse.operationHandle.write(thriftProtocol);
                thriftProtocol.writeFieldEnd();
            }
            // The stop marker ends the field list that readStruct loops over.
            thriftProtocol.writeFieldStop();
            thriftProtocol.writeStructEnd();
        }
        
        @Override
        public void write(final TProtocol thriftProtocol, final TBase tBase) throws TException {
            // Casts the generic argument; a struct of another type throws ClassCastException.
            this.writeStruct(thriftProtocol, (TypeInfoResponse)tBase);
        }
        
        @Override
        public void read(final TProtocol thriftProtocol, final TBase tBase) throws TException {
            this.readStruct(thriftProtocol, (TypeInfoResponse)tBase);
        }
    }
    
    static class StandardSchemeFactory implements SchemeFactory
    {
        private StandardSchemeFactory() {
        }
        
        public StandardScheme newScheme() {
            return new StandardScheme();
        }
        
        @Override
        public Scheme getScheme() {
            return this.newScheme();
        }
    }
}
