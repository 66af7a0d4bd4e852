/*
 * Holds the reply to a statement execution: a required status and an optional operation handle,
 * with equality, hashing, ordering and two wire encodings. read and write choose a scheme from the
 * protocol. The standard scheme writes tagged fields with ids 1 and 2 and skips anything unknown.
 * The tuple scheme writes status unconditionally, followed by a one-bit mask that says whether the
 * handle follows. A field counts as set when it is non-null, and the static block registers the
 * field metadata for this class.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ExecuteStatementResp implements TBase, Serializable, Cloneable, Comparable {
    private static final TStruct STRUCT_DESC = new TStruct("TExecuteStatementResp");
    /**
     * The ids 1 and 2 must match the case labels in the standard scheme's read and the ids in the
     * Field enum.
     */
    private static final TField STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
    private static final TField OPERATION_HANDLE_FIELD_DESC = new TField("operationHandle", (byte)12, (short)2);
    /**
     * Each factory returns a new scheme object on every getScheme call.
     */
    private static final SchemeFactory STANDARD_SCHEME_FACTORY = new ExecuteStatementResp.ExecuteStatementRespStandardSchemeFactory();
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new ExecuteStatementResp.ExecuteStatementRespTupleSchemeFactory();
    public TStatus status;
    public TOperationHandle operationHandle;
    private static final ExecuteStatementResp.Field[] optionalFields = new ExecuteStatementResp.Field[]{ExecuteStatementResp.Field.OPERATION_HANDLE};
    /**
     * A read-only map from each Field to its metadata, filled in the static block.
     */
    public static final Map<ExecuteStatementResp.Field, RegistryEntry> metaDataMap;

    public TStatus status() {
        return this.status;
    }

    public boolean isSetStatus() {
        return this.status != null;
    }

    /**
     * Passing true does nothing; a field becomes set only when a non-null value is assigned, so
     * this method can only clear it.
     */
    public void setStatusIsSet(boolean value) {
        if(!value) {
            this.status = null;
        }

    }

    public TOperationHandle operationHandle() {
        return this.operationHandle;
    }

    public boolean isSetOperationHandle() {
        return this.operationHandle != null;
    }

    public void setOperationHandleIsSet(boolean value) {
        if(!value) {
            this.operationHandle = null;
        }

    }

    @Override
    public boolean equals(Object that) {
        if(that == null) {
            return false;
        } else if(that instanceof ExecuteStatementResp) {
            return this.equalsStruct((ExecuteStatementResp)that);
        } else {
            return false;
        }
    }

    /**
     * Equal when each field is either unset in both structs or set in both with equal values; an
     * unset field never equals a set one.
     */
    public boolean equalsStruct(ExecuteStatementResp that) {
        if(that == null) {
            return false;
        } else if(this == that) {
            return true;
        } else {
            boolean this_present_status = this.isSetStatus();
            boolean that_present_status = that.isSetStatus();
            if(this_present_status || that_present_status) {
                if(!this_present_status || !that_present_status) {
                    return false;
                }

                if(!this.status.equals(that.status)) {
                    return false;
                }
            }

            boolean this_present_operationHandle = this.isSetOperationHandle();
            boolean that_present_operationHandle = that.isSetOperationHandle();
            if(this_present_operationHandle || that_present_operationHandle) {
                if(!this_present_operationHandle || !that_present_operationHandle) {
                    return false;
                }

                if(!this.operationHandle.equals(that.operationHandle)) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each field adds a presence marker (131071 when set, 524287 when not) before its value's
        // hash, so an unset field and a set field whose hash is 0 still differ; multiplying by
        // 8191 makes the field order matter.
        int hashCode = 1 * 8191 + (this.isSetStatus()?131071:524287);
        if(this.isSetStatus()) {
            hashCode = hashCode * 8191 + this.status.hashCode();
        }

        hashCode = hashCode * 8191 + (this.isSetOperationHandle()?131071:524287);
        if(this.isSetOperationHandle()) {
            hashCode = hashCode * 8191 + this.operationHandle.hashCode();
        }

        return hashCode;
    }

    public int compareStructs(ExecuteStatementResp other) {
        // Different classes are ordered by class name. Otherwise the order is status presence,
        // then status value, then the same for operationHandle; unset sorts before set because
        // false orders before true.
        if(!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = Boolean.valueOf(this.isSetStatus()).compareTo(Boolean.valueOf(other.isSetStatus()));
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                if(this.isSetStatus()) {
                    lastComparison = TBaseHelper.compareTo(this.status, other.status);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetOperationHandle()).compareTo(Boolean.valueOf(other.isSetOperationHandle()));
                if(lastComparison != 0) {
                    return lastComparison;
                } else {
                    if(this.isSetOperationHandle()) {
                        lastComparison = TBaseHelper.compareTo(this.operationHandle, other.operationHandle);
                        if(lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Delegates to the scheme chosen for this protocol; writing goes the same way.
        getScheme(iprot).read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        getScheme(oprot).write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TExecuteStatementResp(");
        // status is always printed, even when null, while operationHandle appears only when set.
        boolean first = true;
        sb.append("status:");
        if(this.status == null) {
            sb.append("null");
        } else {
            sb.append(this.status);
        }

        first = false;
        if(this.isSetOperationHandle()) {
            if(!first) {
                sb.append(", ");
            }

            sb.append("operationHandle:");
            if(this.operationHandle == null) {
                sb.append("null");
            } else {
                sb.append(this.operationHandle);
            }

            first = false;
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Only status is required; when it is missing this throws TProtocolException with the struct's
     * text, and otherwise each present nested struct is validated too.
     */
    public void validate() throws TException {
        if(this.status == null) {
            throw new TProtocolException("Required field \'status\' was not present! Struct: " + this.toString());
        } else {
            if(this.status != null) {
                this.status.validate();
            }

            if(this.operationHandle != null) {
                this.operationHandle.validate();
            }

        }
    }

    private static <S extends Scheme> S getScheme(TProtocol proto) {
        // Picks the standard scheme when the protocol reports StandardSchemeBase and the tuple
        // scheme for any other value.
        return (StandardSchemeBase.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    @Override
    public int compareTo(Object other) {
        // The cast throws ClassCastException for an argument of another type.
        return this.compareStructs((ExecuteStatementResp)other);
    }

    static {
        // Built mutable, then wrapped read-only and registered so other code can look up this
        // class's fields.
        EnumMap tmpMap = new EnumMap(ExecuteStatementResp.Field.class);
        tmpMap.put(ExecuteStatementResp.Field.STATUS, new RegistryEntry("status", (byte)1, new ClassBoundMetaData((byte)12, TStatus.class)));
        tmpMap.put(ExecuteStatementResp.Field.OPERATION_HANDLE, new RegistryEntry("operationHandle", (byte)2, new ClassBoundMetaData((byte)12, TOperationHandle.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        RegistryEntry.registerMap(ExecuteStatementResp.class, metaDataMap);
    }

    static class ExecuteStatementRespTupleScheme extends TupleSchemeBase<ExecuteStatementResp> {
        private ExecuteStatementRespTupleScheme() {
        }

        @Override
        public void write(TProtocol prot, ExecuteStatementResp struct) throws TException {
            // The tuple scheme works only with a TTupleProtocol; the cast fails for any other
            // protocol.
            TTupleProtocol oprot = (TTupleProtocol)prot;
            // status has no presence bit, so it must be non-null here; this path does not call
            // validate.
            struct.status.write(oprot);
            BitSet optionals = new BitSet();
            if(struct.isSetOperationHandle()) {
                optionals.set(0);
            }

            // One bit: bit 0 set means an operation handle follows. Reader and writer must agree
            // on the field order and the bit count.
            oprot.writeBitSet(optionals, 1);
            if(struct.isSetOperationHandle()) {
                struct.operationHandle.write(oprot);
            }

        }

        @Override
        public void read(TProtocol prot, ExecuteStatementResp struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol)prot;
            // status is read first and unconditionally, matching write; the bit set then decides
            // whether a handle follows.
            struct.status = new TStatus();
            struct.status.read(iprot);
            struct.setStatusIsSet(true);
            BitSet incoming = iprot.readBitSet(1);
            if(incoming.get(0)) {
                struct.operationHandle = new TOperationHandle();
                struct.operationHandle.read(iprot);
                struct.setOperationHandleIsSet(true);
            }

        }
    }

    static class ExecuteStatementRespTupleSchemeFactory implements SchemeFactory {
        private ExecuteStatementRespTupleSchemeFactory() {
        }

        public ExecuteStatementResp.ExecuteStatementRespTupleScheme createScheme() {
            return new ExecuteStatementResp.ExecuteStatementRespTupleScheme();
        }

        @Override
        public Scheme getScheme() {
            return this.createScheme();
        }
    }

    static class ExecuteStatementRespStandardScheme extends StandardSchemeBase {
        private ExecuteStatementRespStandardScheme() {
        }

        public void read(TProtocol iprot, ExecuteStatementResp struct) throws TException {
            // Reads fields in any order until the stop field of type 0, then validates, so a reply
            // without status fails here.
            iprot.readStructBegin();

            while(true) {
                TField schemeField = iprot.readFieldBegin();
                if(schemeField.type == 0) {
                    iprot.readStructEnd();
                    struct.validate();
                    return;
                }

                switch(schemeField.id) {
                case 1:
                    // A known id with an unexpected type is skipped, like an unknown id, so
                    // replies with extra fields still decode.
                    if(schemeField.type == 12) {
                        struct.status = new TStatus();
                        struct.status.read(iprot);
                        struct.setStatusIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2:
                    if(schemeField.type == 12) {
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
        }

        public void write(TProtocol oprot, ExecuteStatementResp struct) throws TException {
            // Validation runs before anything is written, so a missing status throws without
            // producing partial output.
            struct.validate();
            oprot.writeStructBegin(ExecuteStatementResp.STRUCT_DESC);
            if(struct.status != null) {
                oprot.writeFieldBegin(ExecuteStatementResp.STATUS_FIELD_DESC);
                struct.status.write(oprot);
                oprot.writeFieldEnd();
            }

            // The handle is optional and is written only when it is non-null.
            if(struct.operationHandle != null && struct.isSetOperationHandle()) {
                oprot.writeFieldBegin(ExecuteStatementResp.OPERATION_HANDLE_FIELD_DESC);
                struct.operationHandle.write(oprot);
                oprot.writeFieldEnd();
            }

            // read loops until it sees this stop field.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Bridges the untyped Scheme interface to the typed methods; a struct of another class
         * throws ClassCastException.
         */
        @Override
        public void write(TProtocol prot, TBase struct) throws TException {
            this.write(prot, (ExecuteStatementResp)struct);
        }

        @Override
        public void read(TProtocol prot, TBase struct) throws TException {
            this.read(prot, (ExecuteStatementResp)struct);
        }
    }

    static class ExecuteStatementRespStandardSchemeFactory implements SchemeFactory {
        private ExecuteStatementRespStandardSchemeFactory() {
        }

        public ExecuteStatementResp.ExecuteStatementRespStandardScheme createScheme() {
            return new ExecuteStatementResp.ExecuteStatementRespStandardScheme();
        }

        @Override
        public Scheme getScheme() {
            return this.createScheme();
        }
    }

    public static enum Field implements TFieldIdEnum {
        STATUS((short)1, "status"),
        OPERATION_HANDLE((short)2, "operationHandle");

        /**
         * Filled once when the enum initializes, keyed by each constant's field name.
         */
        private static final Map<String, ExecuteStatementResp.Field> byName = new HashMap<>();
        private final short thriftId;
        private final String fieldName;

        static {
            for (ExecuteStatementResp.Field field : EnumSet.allOf(ExecuteStatementResp.Field.class)) {
                byName.put(field.getFieldName(), field);
            }

        }

        private Field(short thriftId, String fieldName) {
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
    }
}
