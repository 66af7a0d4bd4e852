/*
 * Holds the one required status of a close-operation response and moves it across Thrift
 * protocols. read and write call selectScheme. The standard scheme writes a tagged field and a
 * stop marker, and its reader loops over fields, skipping any it does not know. The tuple scheme
 * writes the bare status struct. Both standard read and standard write call validate, so a missing
 * status fails either way. equals, hashCode and compareToValue all treat a null status as unset.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class CloseOperationResp implements TBase, Serializable, Cloneable, Comparable {
    private static final TStruct STRUCT_DESC = new TStruct("TCloseOperationResp");
    /**
     * Field id 1 with Thrift type code 12, the same pair the standard reader checks before it
     * accepts a status.
     */
    private static final TField STATUS_FIELD_DESC = new TField("status", (byte) 12, (short) 1);
    private static final SchemeFactory STANDARD_SCHEME_FACTORY = new CloseOperationRespStandardSchemeFactory();
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new CloseOperationRespTupleSchemeFactory();
    public TStatus status;
    public static final Map<Field, RegistryEntry> metaDataMap;

    public enum Field implements TFieldIdEnum {
        STATUS((short) 1, "status");
        
        /**
         * Filled once from every constant in the static block below, keyed by each constant's
         * field name.
         */
        private static final Map<String, Field> byName = new HashMap();
        private final String fieldName;
        private final short thriftId;

        static {
            for (Field field : EnumSet.allOf(Field.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        Field(short id, String fieldName) {
            this.thriftId = id;
            this.fieldName = fieldName;
        }

        @Override // ZenraTor.TFieldIdEnum
        public short getThriftFieldId() {
            return this.thriftId;
        }

        public String getFieldName() {
            return this.fieldName;
        }
    }

    public boolean isSetStatus() {
        return this.status != null;
    }

    /**
     * Presence is simply a non-null status, so passing true changes nothing and passing false
     * clears the field.
     */
    public void setStatusIsSet(boolean value) {
        if (!value) {
            this.status = null;
        }
    }

    static {
        // Wrapped as unmodifiable before it is published and registered under this class, so later
        // callers cannot change it.
        Map<Field, RegistryEntry> tmpMap = new EnumMap<>(Field.class);
        tmpMap.put(Field.STATUS, new RegistryEntry("status", (byte) 1, new ClassBoundMetaData((byte) 12, TStatus.class)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        RegistryEntry.registerMap(CloseOperationResp.class, metaDataMap);
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof CloseOperationResp) {
            return isEqualTo((CloseOperationResp) that);
        }
        return false;
    }

    public boolean isEqualTo(CloseOperationResp that) {
        if (that == null) {
            return false;
        }
        if (this == that) {
            return true;
        }
        boolean this_present_status = isSetStatus();
        boolean that_present_status = that.isSetStatus();
        // Returns false when exactly one side has a status, or when both have one and they differ.
        // Two unset statuses count as equal.
        if ((this_present_status || that_present_status) && (!this_present_status || !that_present_status || !this.status.isEqualTo(that.status))) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With status unset the result is 8191 + 524287 = 532478. With it set, (8191 + 131071) *
        // 8191 + status.hashCode() = 139262 * 8191 + status.hashCode().
        int hashCode = (8191 * 1) + (isSetStatus() ? 131071 : 524287);
        if (isSetStatus()) {
            return (hashCode * 8191) + this.status.hashCode();
        }
        return hashCode;
    }

    public int compareToValue(CloseOperationResp other) {
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // Boolean ordering puts false first, so a response with no status sorts before one that
        // has a status.
        lastComparison = Boolean.valueOf(isSetStatus()).compareTo(Boolean.valueOf(other.isSetStatus()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Reaching this line means both sides are set or both are unset. Both unset gives 0;
        // otherwise the statuses themselves decide the order.
        if (!isSetStatus() || (lastComparison = TBaseHelper.compareTo(this.status, other.status)) == 0) {
            return 0;
        }
        return lastComparison;
    }

    @Override // ZenraTor.TBase
    public void read(TProtocol iprot) throws TException {
        selectScheme(iprot).read(iprot, this);
    }

    @Override // ZenraTor.TBase
    public void write(TProtocol oprot) throws TException {
        selectScheme(oprot).write(oprot, this);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("TCloseOperationResp(");
        sb.append("status:");
        if (this.status == null) {
            sb.append("null");
        } else {
            sb.append(this.status);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * A null status throws TProtocolException with the struct's text in the message. A present
     * status is validated recursively.
     */
    public void validate() throws TException {
        if (this.status == null) {
            throw new TProtocolException("Required field 'status' was not present! Struct: " + toString());
        } else if (this.status != null) {
            this.status.validate();
        }
    }

    static class CloseOperationRespStandardSchemeFactory implements SchemeFactory {
        private CloseOperationRespStandardSchemeFactory() {
        }

        @Override // ZenraTor.SchemeFactory
        public CloseOperationRespStandardScheme getScheme() {
            return new CloseOperationRespStandardScheme();
        }
    }

    static class CloseOperationRespStandardScheme extends StandardSchemeBase {
        private CloseOperationRespStandardScheme() {
        }

        public void read(TProtocol iprot, CloseOperationResp struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // Type 0 is the stop field that ends the struct, and it is written by
                // writeFieldStop below.
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        // A status is accepted only when it arrives as a struct. With any other
                        // type the value is skipped, so the reader stays aligned with the stream.
                        if (schemeField.type == 12) {
                            struct.status = new TStatus();
                            struct.status.read(iprot);
                            struct.setStatusIsSet(true);
                            break;
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        }
                    // Unknown field ids are skipped rather than rejected, so extra fields from a
                    // sender do not break reading.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            struct.validate();
        }

        public void write(TProtocol oprot, CloseOperationResp struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(CloseOperationResp.STRUCT_DESC);
            if (struct.status != null) {
                oprot.writeFieldBegin(CloseOperationResp.STATUS_FIELD_DESC);
                struct.status.write(oprot);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's loop. Without it the reader would run on
            // into the bytes that follow.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * These overloads cast the general struct to this type, so passing any other TBase throws
         * ClassCastException.
         */
        @Override
        public void write(TProtocol oprot, TBase struct) throws TException {
            write(oprot, (CloseOperationResp) struct);
        }

        @Override
        public void read(TProtocol iprot, TBase struct) throws TException {
            read(iprot, (CloseOperationResp) struct);
        }
    }

    static class CloseOperationRespTupleSchemeFactory implements SchemeFactory {
        private CloseOperationRespTupleSchemeFactory() {
        }

        @Override // ZenraTor.SchemeFactory
        public CloseOperationRespTupleScheme getScheme() {
            return new CloseOperationRespTupleScheme();
        }
    }

    static class CloseOperationRespTupleScheme extends TupleSchemeBase<CloseOperationResp> {
        private CloseOperationRespTupleScheme() {
        }

        @Override
        public void write(TProtocol prot, CloseOperationResp struct) throws TException {
            // Writes only the nested status, with no field header and no stop marker. Reader and
            // writer must therefore agree on this fixed layout, and status must be non-null here.
            struct.status.write((TTupleProtocol) prot);
        }

        @Override
        public void read(TProtocol prot, CloseOperationResp struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The tuple layout always carries the status, so reading creates one on every call
            // without checking for presence.
            struct.status = new TStatus();
            struct.status.read(iprot);
            struct.setStatusIsSet(true);
        }
    }

    /**
     * Uses the standard factory when the protocol reports StandardSchemeBase as its scheme, and
     * the tuple factory otherwise. Each call builds a new scheme object.
     */
    private static <S extends Scheme> S selectScheme(TProtocol protocol) {
        return (StandardSchemeBase.class.equals(protocol.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        // Casts unchecked, so comparing against another type throws ClassCastException.
        return compareToValue((CloseOperationResp) obj);
    }
}
