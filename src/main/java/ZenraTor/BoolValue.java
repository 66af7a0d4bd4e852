/*
 * Holds one optional boolean and reads or writes it through a protocol, keeping presence apart
 * from the value so that an unset field is distinct from false. read and write pick a scheme from
 * the protocol: a standard layout with tagged fields and a stop marker, or a compact tuple layout
 * that leads with a presence bitset. Both schemes use isSetValue and setValueIsSet. equals,
 * hashCode and compareTo all look at presence first and then at the value, so two unset instances
 * match whatever their value fields hold.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class BoolValue implements TBase, Serializable, Cloneable, Comparable {
    /**
     * Struct descriptor that the standard scheme passes to writeStructBegin.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TBoolValue");
    /**
     * Field descriptor for value with type code 2 and id 1; the standard reader accepts only id 1
     * with type 2 and reads that pair with readBool.
     */
    private static final TField VALUE_FIELD_DESC = new TField("value", (byte) 2, (short) 1);
    private static final SchemeFactory standardSchemeFactory = new StandardSchemeFactory();
    private static final SchemeFactory tupleSchemeFactory = new TupleSchemeFactory();
    public static final Map<Field, RegistryEntry> metaDataMap;
    private static final Field[] optionalFields = {Field.VALUE};
    /**
     * Bit 0 records whether value was set, because value defaults to false and cannot show this
     * itself. Assigning value directly leaves the bit clear, so both writers omit the value unless
     * setValueIsSet(true) is also called.
     */
    private byte setFieldsBitfield = 0;
    public boolean value;

    static {
        // Builds the per-field metadata once, wraps it as unmodifiable, and registers it under
        // this class.
        EnumMap enummap = new EnumMap(Field.class);
        enummap.put(Field.VALUE, new RegistryEntry("value", (byte) 2, new TypeMetaData((byte) 2)));
        metaDataMap = Collections.unmodifiableMap(enummap);
        RegistryEntry.registerMap(ZenraTor.BoolValue.class, metaDataMap);
    }

    @Override
    public int compareTo(Object other) {
        // An argument that is not a BoolValue throws ClassCastException here, and null fails
        // inside compareToOther.
        return compareToOther((ZenraTor.BoolValue) other);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof ZenraTor.BoolValue)
            return isEqualTo((ZenraTor.BoolValue) obj);
        return false;
    }

    @Override
    public int hashCode() {
        // With the value unset the hash is 1*8191+524287 = 532478. With it set, (8191+131071)*8191
        // = 1140695042, and adding 131071 for true gives 1140826113 while adding 524287 for false
        // gives 1141219329. The value is ignored when unset, which keeps the hash consistent with
        // isEqualTo.
        int hash = 1;
        hash *= 8191;
        hash += isSetValue() ? 131071 : 524287;
        if (isSetValue())
            hash = hash * 8191 + (value ? 131071 : 524287);
        return hash;
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        // Reads into this instance using whichever scheme suits the protocol; the value changes
        // only if the stream carries it.
        getScheme(protocol).read(protocol, this);
    }

    @Override
    public void write(TProtocol protocol) throws TException {
        getScheme(protocol).write(protocol, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TBoolValue(");
        boolean flag = true;
        // Prints "TBoolValue()" when unset and, for example, "TBoolValue(value:true)" when set.
        if (isSetValue()) {
            sb.append("value:");
            sb.append(value);
            flag = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }

    private static <S extends Scheme> S getScheme(TProtocol protocol) {
        // Uses the standard scheme only when the protocol reports StandardSchemeBase.class and the
        // tuple scheme otherwise. Each call builds a new scheme object.
        return (StandardSchemeBase.class.equals(protocol.getScheme()) ? standardSchemeFactory : tupleSchemeFactory).getScheme();
    }

    public boolean isSetValue() {
        return EncodingUtils.testBit(setFieldsBitfield, 0);
    }

    public void setValueIsSet(boolean value) {
        setFieldsBitfield = EncodingUtils.setBit(setFieldsBitfield, 0, value);
    }

    public boolean isEqualTo(ZenraTor.BoolValue obj) {
        if (obj == null)
            return false;
        if (this == obj)
            return true;
        boolean thisPresent = isSetValue();
        boolean thatPresent = obj.isSetValue();
        // Two instances are equal when both are unset, or when both are set and hold the same
        // value.
        return !thisPresent && !thatPresent || thisPresent && thatPresent && value == obj.value;
    }

    public int compareToOther(ZenraTor.BoolValue obj) {
        // Instances of different classes are ordered by class name before any field is compared.
        if (!getClass().equals(obj.getClass()))
            return getClass().getName().compareTo(obj.getClass().getName());
        int result = 0;
        // Compares presence first: false sorts before true, so an unset instance orders ahead of a
        // set one.
        result = Boolean.valueOf(isSetValue()).compareTo(Boolean.valueOf(obj.isSetValue()));
        if (result != 0)
            return result;
        if (isSetValue()) {
            result = TBaseHelper.compareTo(value, obj.value);
            if (result != 0)
                return result;
        }
        return 0;
    }

    public static enum Field implements TFieldIdEnum {
        VALUE((short) 1, "value");

        private static final Map<String, Field> byName;
        private final String fieldName;
        private final short thriftId;

        @Override
        public short getThriftFieldId() {
            return thriftId;
        }

        public String getFieldName() {
            return fieldName;
        }

        static {
            byName = new HashMap<>();
            // Maps each field name, here only "value", to its constant.
            for (Field field : EnumSet.allOf(ZenraTor.BoolValue.Field.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private Field(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }
    }

    static class TupleScheme extends TupleSchemeBase<BoolValue> {
        private TupleScheme() {
        }

        @Override
        public void write(TProtocol protocol, BoolValue struct) throws TException {
            // The cast requires a TTupleProtocol and throws ClassCastException for any other
            // protocol.
            ZenraTor.TTupleProtocol tupleProtocol = (ZenraTor.TTupleProtocol) protocol;
            BitSet bitSet = new BitSet();
            if (struct.isSetValue())
                bitSet.set(0);
            // Writes a one-bit presence mask. The value follows only when that bit is set, so the
            // reader must take the same steps in the same order.
            tupleProtocol.writeBitSet(bitSet, 1);
            if (struct.isSetValue())
                tupleProtocol.writeBool(struct.value);
        }

        @Override
        public void read(TProtocol protocol, BoolValue struct) throws TException {
            ZenraTor.TTupleProtocol tupleProtocol = (ZenraTor.TTupleProtocol) protocol;
            // If bit 0 is clear nothing more is read and the struct keeps whatever it held before.
            BitSet bitSet = tupleProtocol.readBitSet(1);
            if (bitSet.get(0)) {
                struct.value = tupleProtocol.readBool();
                struct.setValueIsSet(true);
            }
        }

    }


    static class TupleSchemeFactory implements SchemeFactory {
        private TupleSchemeFactory() {
        }

        public TupleScheme newScheme() {
            return new ZenraTor.BoolValue.TupleScheme();
        }

        @Override
        public Scheme getScheme() {
            return newScheme();

        }
    }


    static class StandardScheme extends StandardSchemeBase {
        private StandardScheme() {
        }

        public void read(TProtocol protocol, ZenraTor.BoolValue struct) throws TException {
            protocol.readStructBegin();
            // Reads fields until the stop marker. Fields may arrive in any order, and unknown ones
            // are skipped so the stream stays aligned.
            do {
                ZenraTor.TField field = protocol.readFieldBegin();
                // Type 0 is the stop marker that write emits through writeFieldStop.
                if (field.type == 0)
                    break;
                switch (field.id) {
                    case 1:
                        if (field.type == 2) {
                            struct.value = protocol.readBool();
                            struct.setValueIsSet(true);
                        } else {
                            // Id 1 with an unexpected type is skipped rather than read, so the
                            // value stays unset.
                            TProtocolUtil.skip(protocol, field.type);
                        }
                        break;

                    default:
                        TProtocolUtil.skip(protocol, field.type);
                        break;
                }
                protocol.readFieldEnd();
            } while (true);
            protocol.readStructEnd();
            // validate has an empty body, so any decoded state is accepted.
            struct.validate();
        }

        public void write(TProtocol protocol, BoolValue struct) throws TException {
            struct.validate();
            protocol.writeStructBegin(ZenraTor.BoolValue.STRUCT_DESC);
            // An unset value produces no field at all, which the reader sees as absent.
            if (struct.isSetValue()) {
                protocol.writeFieldBegin(ZenraTor.BoolValue.VALUE_FIELD_DESC);
                protocol.writeBool(struct.value);
                protocol.writeFieldEnd();
            }
            // The stop marker is needed to end the reader's loop.
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        @Override
        public void write(TProtocol protocol, TBase base) throws TException {
            // Bridges the generic entry point to the typed method; any other TBase throws
            // ClassCastException.
            write(protocol, (ZenraTor.BoolValue) base);

        }

        @Override
        public void read(TProtocol protocol, TBase base) throws TException {
            read(protocol, (ZenraTor.BoolValue) base);
        }

    }

    static class StandardSchemeFactory implements SchemeFactory {
        private StandardSchemeFactory() {
        }

        public StandardScheme newScheme() {
            return new StandardScheme();

        }

        @Override
        public Scheme getScheme() {
            return newScheme();
        }
    }

}
