/*
 * Serializable response struct with a required status and an optional operation handle. Presence
 * is tracked purely by non-null fields. Reading and writing go through schemeFor, which picks a
 * field-tagged standard scheme or a compact tuple scheme depending on the protocol. Equality,
 * hashing and ordering all check presence first and then values, field by field in id order. The
 * static block builds the field metadata map and registers it for the class.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CrossReferenceResponse implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Struct name written at the start of the standard encoding.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TGetCrossReferenceResp");
    /**
     * Field id 1. Its type code is the one the standard reader checks before reading a status.
     */
    private static final TField STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
    /**
     * Field id 2, written only when an operation handle is present.
     */
    private static final TField OPERATION_HANDLE_FIELD_DESC = new TField("operationHandle", (byte)12, (short)2);
    private static final SchemeFactory standardSchemeFactory = new CrossReferenceResponseStandardSchemeFactory();
    private static final SchemeFactory tupleSchemeFactory = new CrossReferenceResponseTupleSchemeFactory();
    public TStatus status;
    public TOperationHandle operationHandle;
    /**
     * Only the operation handle is optional, and the status is required by validate.
     */
    private static final Fields[] optionals;
    /**
     * Unmodifiable map from each field to its name, requirement byte and class-bound type
     * metadata, filled in the static block.
     */
    public static final Map<Fields, RegistryEntry> metaDataMap;

    public boolean isSetStatus() {
        return this.status != null;
    }

    /**
     * Passing true does nothing, because presence is simply a non-null value. Passing false clears
     * the field.
     */
    public void setStatusIsSet(boolean value) {
        if (!value) {
            this.status = null;
        }

    }

    public boolean isSetOperationHandle() {
        return this.operationHandle != null;
    }

    public void setOperationHandleIsSet(boolean value) {
        if (!value) {
            this.operationHandle = null;
        }

    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else {
            return other instanceof CrossReferenceResponse ? this.isEqualTo((CrossReferenceResponse)other) : false;
        }
    }

    /**
     * For each field, both sides must be absent, or both present and equal. A mismatch in status
     * returns false before the operation handle is examined.
     */
    public boolean isEqualTo(CrossReferenceResponse other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else {
            boolean thisPresent = this.isSetStatus();
            boolean thatPresent = other.isSetStatus();
            if (!thisPresent && !thatPresent || thisPresent && thatPresent && this.status.isEqualTo(other.status)) {
                thisPresent = this.isSetOperationHandle();
                thatPresent = other.isSetOperationHandle();
                return !thisPresent && !thatPresent || thisPresent && thatPresent && this.operationHandle.isEqualTo(other.operationHandle);
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Distinct markers for present and absent go into the hash. An unset field therefore
        // changes the hash differently from a set one, and equal objects, which match in presence,
        // hash alike.
        hash = hash * 8191 + (this.isSetStatus() ? 131071 : 524287);
        if (this.isSetStatus()) {
            hash = hash * 8191 + this.status.hashCode();
        }

        hash = hash * 8191 + (this.isSetOperationHandle() ? 131071 : 524287);
        if (this.isSetOperationHandle()) {
            hash = hash * 8191 + this.operationHandle.hashCode();
        }

        return hash;
    }

    /**
     * Different classes order by class name. Within this class, an absent field sorts before a
     * present one because false compares below true. Values are compared only when both are
     * present.
     */
    public int compareFieldsTo(CrossReferenceResponse other) {
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int result = 0;
            result = Boolean.valueOf(this.isSetStatus()).compareTo(other.isSetStatus());
            if (result != 0) {
                return result;
            } else {
                if (this.isSetStatus()) {
                    result = TBaseHelper.compareTo(this.status, other.status);
                    if (result != 0) {
                        return result;
                    }
                }

                result = Boolean.valueOf(this.isSetOperationHandle()).compareTo(other.isSetOperationHandle());
                if (result != 0) {
                    return result;
                } else {
                    if (this.isSetOperationHandle()) {
                        result = TBaseHelper.compareTo(this.operationHandle, other.operationHandle);
                        if (result != 0) {
                            return result;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    @Override
    public void write(TProtocol protocol) throws TException {
        // Both write and read delegate to the scheme matching the protocol, so the wire layout
        // lives in the nested scheme classes.
        schemeFor(protocol).write(protocol, this);
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        schemeFor(protocol).read(protocol, this);
    }

    /**
     * Status is always printed, even as "null". The operation handle appears only when set,
     * preceded by a comma.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TGetCrossReferenceResp(");
        boolean first = true;
        builder.append("status:");
        if (this.status == null) {
            builder.append("null");
        } else {
            builder.append(this.status);
        }

        first = false;
        if (this.isSetOperationHandle()) {
            if (!first) {
                builder.append(", ");
            }

            builder.append("operationHandle:");
            if (this.operationHandle == null) {
                builder.append("null");
            } else {
                builder.append(this.operationHandle);
            }

            first = false;
        }

        builder.append(")");
        return builder.toString();
    }

    /**
     * Fails when the required status is missing, then validates each nested struct that is
     * present.
     */
    public void validate() throws TException {
        if (this.status == null) {
            throw new TProtocolException("Required field 'status' was not present! Struct: " + this.toString());
        } else {
            if (this.status != null) {
                this.status.validate();
            }

            if (this.operationHandle != null) {
                this.operationHandle.validate();
            }

        }
    }

    /**
     * A protocol reporting StandardSchemeBase gets the standard scheme, and any other gets the
     * tuple scheme. A fresh scheme instance is created on each call.
     */
    private static <S extends Scheme> S schemeFor(TProtocol protocol) {
        return (S)(StandardSchemeBase.class.equals(protocol.getScheme()) ? standardSchemeFactory : tupleSchemeFactory).getScheme();
    }

    @Override
    public int compareTo(Object other) {
        // Any argument that is not a CrossReferenceResponse fails the cast with
        // ClassCastException.
        return this.compareFieldsTo((CrossReferenceResponse)other);
    }

    static {
        optionals = new Fields[]{CrossReferenceResponse.Fields.OPERATION_HANDLE};
        Map map = new EnumMap(Fields.class);
        map.put(CrossReferenceResponse.Fields.STATUS, new RegistryEntry("status", (byte)1, new ClassBoundMetaData((byte)12, TStatus.class)));
        map.put(CrossReferenceResponse.Fields.OPERATION_HANDLE, new RegistryEntry("operationHandle", (byte)2, new ClassBoundMetaData((byte)12, TOperationHandle.class)));
        metaDataMap = Collections.unmodifiableMap(map);
        // Publishes this class's field metadata in the shared registry.
        RegistryEntry.registerMap(CrossReferenceResponse.class, metaDataMap);
    }

    /**
     * Maps each field to its numeric id and name. byName is filled once from all constants in the
     * static block.
     */
    public static enum Fields implements TFieldIdEnum {
        STATUS((short)1, "status"),
        OPERATION_HANDLE((short)2, "operationHandle");

        private static final Map<String, Fields> byName = new HashMap();
        private final short thriftId;
        private final String fieldName;

        static {
            Iterator iterator = EnumSet.allOf(Fields.class).iterator();

            while(iterator.hasNext()) {
                Fields field = (Fields)iterator.next();
                byName.put(field.getFieldName(), field);
            }

        }

        private Fields(short thriftId, String fieldName) {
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

    static class CrossReferenceResponseTupleSchemeFactory implements SchemeFactory {
        private CrossReferenceResponseTupleSchemeFactory() {
        }

        public CrossReferenceResponseTupleScheme createScheme() {
            return new CrossReferenceResponseTupleScheme();
        }

        @Override
        public Scheme getScheme() {
            return createScheme();
        }
    }

    static class CrossReferenceResponseTupleScheme extends TupleSchemeBase<CrossReferenceResponse> {
        private CrossReferenceResponseTupleScheme() {
        }

        /**
         * Writes the status unconditionally, with no presence bit, so it must be non-null here. A
         * one-bit set then flags whether the optional handle follows.
         */
        @Override
        public void write(TProtocol protocol, CrossReferenceResponse struct) throws TException {
            TTupleProtocol tuple = (TTupleProtocol)protocol;
            struct.status.write(tuple);
            BitSet present = new BitSet();
            if (struct.isSetOperationHandle()) {
                present.set(0);
            }

            tuple.writeBitSet(present, 1);
            if (struct.isSetOperationHandle()) {
                struct.operationHandle.write(tuple);
            }

        }

        /**
         * Reads in the same order as write: the status first, then the one-bit presence set, then
         * the handle only if bit 0 is set.
         */
        @Override
        public void read(TProtocol protocol, CrossReferenceResponse struct) throws TException {
            TTupleProtocol tuple = (TTupleProtocol)protocol;
            struct.status = new TStatus();
            struct.status.read(tuple);
            struct.setStatusIsSet(true);
            BitSet present = tuple.readBitSet(1);
            if (present.get(0)) {
                struct.operationHandle = new TOperationHandle();
                struct.operationHandle.read(tuple);
                struct.setOperationHandleIsSet(true);
            }

        }
    }

    static class CrossReferenceResponseStandardSchemeFactory implements SchemeFactory {
        private CrossReferenceResponseStandardSchemeFactory() {
        }

        public CrossReferenceResponseStandardScheme createScheme() {
            return new CrossReferenceResponseStandardScheme();
        }

        @Override
        public Scheme getScheme() {
            return createScheme();
        }
    }

    static class CrossReferenceResponseStandardScheme extends StandardSchemeBase {
        private CrossReferenceResponseStandardScheme() {
        }

        /**
         * Reads fields until the stop marker, whose type is 0, and then validates. Unknown ids,
         * and known ids with an unexpected type, are skipped, so fields can arrive in any order
         * and extra fields are ignored.
         */
        public void read(TProtocol protocol, CrossReferenceResponse struct) throws TException {
            protocol.readStructBegin();

            while(true) {
                TField field = protocol.readFieldBegin();
                if (field.type == 0) {
                    protocol.readStructEnd();
                    struct.validate();
                    return;
                }

                switch(field.id) {
                    case 1:
                        if (field.type == 12) {
                            struct.status = new TStatus();
                            struct.status.read(protocol);
                            struct.setStatusIsSet(true);
                        } else {
                            TProtocolUtil.skip(protocol, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == 12) {
                            struct.operationHandle = new TOperationHandle();
                            struct.operationHandle.read(protocol);
                            struct.setOperationHandleIsSet(true);
                        } else {
                            TProtocolUtil.skip(protocol, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(protocol, field.type);
                }

                protocol.readFieldEnd();
            }
        }

        /**
         * Validates first so a missing status fails before anything is written. Fields go out in
         * id order, followed by the stop marker.
         */
        public void write(TProtocol protocol, CrossReferenceResponse struct) throws TException {
            struct.validate();
            protocol.writeStructBegin(CrossReferenceResponse.STRUCT_DESC);
            if (struct.status != null) {
                protocol.writeFieldBegin(CrossReferenceResponse.STATUS_FIELD_DESC);
                struct.status.write(protocol);
                protocol.writeFieldEnd();
            }

            if (struct.operationHandle != null && struct.isSetOperationHandle()) {
                protocol.writeFieldBegin(CrossReferenceResponse.OPERATION_HANDLE_FIELD_DESC);
                struct.operationHandle.write(protocol);
                protocol.writeFieldEnd();
            }

            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        /**
         * These overloads take the generic struct type and forward to the typed read and write.
         */
        @Override
        public void write(TProtocol protocol, TBase struct) throws TException {
            write(protocol, (CrossReferenceResponse)struct);
        }

        @Override
        public void read(TProtocol protocol, TBase struct) throws TException {
            read(protocol, (CrossReferenceResponse)struct);
        }
    }
}
