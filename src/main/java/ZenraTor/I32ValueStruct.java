/*
 * Holds one optional 32-bit integer as a Thrift struct, with a bit flag recording whether it was
 * assigned. Reading and writing go through a scheme picked per protocol: the standard scheme emits
 * tagged field headers and a stop marker, while the tuple scheme writes a one-bit presence set and
 * then the value. Equality, hashing, ordering and toString all consult the presence flag first, so
 * an unset value counts as absent whatever the int holds. Field metadata is built and registered
 * once in a static block when the class initializes.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class I32ValueStruct implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Name written by the standard scheme at struct begin; toString uses the same prefix.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TI32Value");

    /**
     * Wire type 8 and field id 1; the standard read loop checks both before accepting the value.
     */
    private static final TField VALUE_FIELD_DESC = new TField("value", (byte) 8, (short) 1);

    /**
     * One factory per encoding; each getScheme call builds a fresh scheme instance.
     */
    private static final SchemeFactory standardSchemeFactory = new I32ValueStruct.StandardSchemeFactory();
    private static final SchemeFactory tupleSchemeFactory = new I32ValueStruct.TupleSchemeFactory();

    public int value;

    /**
     * Bit 0 tracks whether value was assigned, so a stored 0 with the bit clear still counts as
     * unset.
     */
    private byte setFieldsBits = 0;

    private static final I32ValueStruct.Field[] optionals = {I32ValueStruct.Field.VALUE};

    /**
     * The fields this struct contains.
     */
    public enum Field implements TFieldIdEnum {
        VALUE((short) 1, "value");

        /**
         * Maps each field name to its constant, filled once by the static block below.
         */
        private static final Map<String, I32ValueStruct.Field> byName = new HashMap<String, I32ValueStruct.Field>();

        static {
            for (I32ValueStruct.Field field : EnumSet.allOf(I32ValueStruct.Field.class)) {
                byName.put(field.getFieldName(), field);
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

    /**
     * Read-only metadata for the value field, also registered globally under this class.
     */
    public static final Map<I32ValueStruct.Field, RegistryEntry> metaDataMap;

    static {
        Map<I32ValueStruct.Field, RegistryEntry> tmpMap = new EnumMap<I32ValueStruct.Field, RegistryEntry>(I32ValueStruct.Field.class);
        tmpMap.put(I32ValueStruct.Field.VALUE, new RegistryEntry("value", (byte) 2,
                new TypeMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registration runs at class initialization, before any instance or static member is used.
        RegistryEntry.registerMap(I32ValueStruct.class, metaDataMap);
    }

    /**
     * Returns the raw int even when unset; callers needing presence must check isValueSet.
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Only flips the flag; passing false marks the field absent without clearing value.
     */
    public void setValueSet(boolean value) {
        this.setFieldsBits = EncodingUtils.setBit(this.setFieldsBits, 0, value);
    }

    // Returns true if field value is set (has been assigned a value) and false otherwise
    public boolean isValueSet() {
        return EncodingUtils.testBit(setFieldsBits, 0);
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof I32ValueStruct) {
            return this.equalsValue((I32ValueStruct) that);
        }
        return false;
    }

    public boolean equalsValue(I32ValueStruct other) {
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        // The true && prefix has no effect; presence comes from isValueSet alone.
        boolean this_present_value = true && this.isValueSet();
        boolean other_present_value = true && other.isValueSet();
        // If either side is set, both must be set with equal ints; if neither is set they are
        // equal regardless of the stored ints.
        if (this_present_value || other_present_value) {
            if (!(this_present_value && other_present_value)) {
                return false;
            }
            if (!(this.value == other.value)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;

        // Presence adds a distinct constant so unset and zero hash apart: unset gives
        // 8191+524287=532478, while set to 0 gives (8191+131071)*8191=1140695042, and set to 5
        // gives 1140695047.
        hashCode = hashCode * 8191 + ((isValueSet()) ? 131071 : 524287);
        if (isValueSet()) {
            hashCode = hashCode * 8191 + value;
        }

        return hashCode;
    }

    public int compareToStruct(I32ValueStruct other) {
        // Instances of different runtime classes are ordered by class name instead of by value.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Unset sorts before set because false orders below true; the ints are compared only when
        // both are set.
        lastComparison = Boolean.valueOf(isValueSet()).compareTo(other.isValueSet());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isValueSet()) {
            lastComparison = TBaseHelper.compareTo(this.value, other.value);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // The scheme is chosen from the protocol's reported scheme class on every call.
        schemeFor(iprot).read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        schemeFor(oprot).write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TI32Value(");
        boolean first = true;

        if (isValueSet()) {
            sb.append("value:");
            sb.append(this.value);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * No required fields exist, so this never throws; the standard scheme still calls it around
     * read and write.
     */
    public void validate() throws TException {
        // no required fields to check
    }

    private static <S extends Scheme> S schemeFor(TProtocol proto) {
        // Protocols reporting the standard scheme class get the tagged encoding; any other
        // protocol gets the tuple encoding.
        return (StandardSchemeBase.class.equals(proto.getScheme()) ? standardSchemeFactory : tupleSchemeFactory).getScheme();
    }

    @Override
    public int compareTo(Object other) {
        // A non-I32ValueStruct argument throws ClassCastException, and null throws
        // NullPointerException at getClass.
        return compareToStruct((I32ValueStruct) other);
    }

    static class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        public I32ValueStruct.StandardScheme newStandardScheme() {
            return new I32ValueStruct.StandardScheme();
        }

        @Override
        public Scheme getScheme() {
            return newStandardScheme();
        }
    }

    static class StandardScheme extends StandardSchemeBase<I32ValueStruct> {
        private StandardScheme() {
        }

        @Override
        public void read(TProtocol iprot, I32ValueStruct struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            // Reads field headers until type 0 (stop); unknown ids or a mistyped value field are
            // skipped so they do not abort the read.
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) { // STOP
                    break;
                }
                switch (schemeField.id) {
                    case 1: // VALUE
                        if (schemeField.type == 8) { // I32
                            struct.value = iprot.readI32();
                            // Only a read value sets the flag; if the field is absent, value and
                            // flag keep what they held before.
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
        public void write(TProtocol oprot, I32ValueStruct struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // When unset, the field is omitted and only the stop marker follows the struct begin.
            if (struct.isValueSet()) {
                oprot.writeFieldBegin(VALUE_FIELD_DESC);
                oprot.writeI32(struct.value);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    static class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        public I32ValueStruct.TupleScheme newTupleScheme() {
            return new I32ValueStruct.TupleScheme();
        }

        @Override
        public Scheme getScheme() {
            return newTupleScheme();
        }
    }

    static class TupleScheme extends TupleSchemeBase<I32ValueStruct> {
        private TupleScheme() {
        }

        @Override
        public void write(TProtocol prot, I32ValueStruct struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit 0 flags presence; the width of 1 matches the single optional field and must
            // equal the width read uses.
            BitSet optionals = new BitSet();
            if (struct.isValueSet()) {
                optionals.set(0);
            }
            oprot.writeBitSet(optionals, 1);
            if (struct.isValueSet()) {
                oprot.writeI32(struct.value);
            }
        }

        @Override
        public void read(TProtocol prot, I32ValueStruct struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // A clear bit leaves value and flag as they were before the read.
            BitSet incoming = iprot.readBitSet(1);
            if (incoming.get(0)) {
                struct.value = iprot.readI32();
                struct.setValueSet(true);
            }
        }
    }

}
