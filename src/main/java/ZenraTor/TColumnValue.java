package ZenraTor;

import java.util.function.Supplier;

/**
 * Thrift union TColumnValue: one value of a row-based result, as boolVal (1), byteVal (2),
 * i16Val (3), i32Val (4), i64Val (5), doubleVal (6) or stringVal (7), each a struct.
 */
public class TColumnValue extends UnionBase<TColumnValue, TColumnValue.Field> {
    private static final TStruct STRUCT_DESC = new TStruct("TColumnValue");

    /**
     * Unlike TColumn, ids are given explicitly. Each factory builds the empty struct that the
     * field's value is read into.
     */
    public static enum Field implements TFieldIdEnum {
        BOOL_VAL((short)1, "boolVal", BoolValue::new),
        BYTE_VAL((short)2, "byteVal", ByteValueStruct::new),
        I16_VAL((short)3, "i16Val", Int16Value::new),
        I32_VAL((short)4, "i32Val", I32ValueStruct::new),
        I64_VAL((short)5, "i64Val", TI64Value::new),
        DOUBLE_VAL((short)6, "doubleVal", DoubleValue::new),
        STRING_VAL((short)7, "stringVal", TStringValue::new);

        private final short thriftId;
        private final TField desc;
        private final Supplier<TBase> factory;

        private Field(short thriftId, String fieldName, Supplier<TBase> factory) {
            this.thriftId = thriftId;
            this.desc = new TField(fieldName, (byte)12, thriftId);
            this.factory = factory;
        }

        @Override
        public short getThriftFieldId() {
            return this.thriftId;
        }
    }

    public TColumnValue() {
    }

    public TColumnValue(Field field, TBase value) {
        this.setField = field;
        this.value = value;
    }

    @Override
    protected Object readStandardValue(TProtocol iprot, TField field) throws TException {
        Field f = getFieldForId(field.id);
        // An unknown id or a non-struct value is skipped and yields null rather than failing.
        if (f == null || field.type != 12) {
            TProtocolUtil.skip(iprot, field.type);
            return null;
        }
        return readTupleValue(iprot, field.id);
    }

    @Override
    protected void writeStandardValue(TProtocol oprot) throws TException {
        ((TBase)this.value).write(oprot);
    }

    @Override
    protected Object readTupleValue(TProtocol iprot, short fieldId) throws TException {
        // A new struct is built for every value read.
        TBase v = getFieldForId(fieldId).factory.get();
        v.read(iprot);
        return v;
    }

    @Override
    protected void writeTupleValue(TProtocol oprot) throws TException {
        writeStandardValue(oprot);
    }

    @Override
    protected TStruct getStructDesc() {
        return STRUCT_DESC;
    }

    @Override
    protected TField getFieldDesc(Field field) {
        return field.desc;
    }

    @Override
    protected Field getFieldForId(short fieldId) {
        // Linear search over the constants; gives null for an id that none of them declares.
        for (Field f : Field.values()) {
            if (f.thriftId == fieldId) {
                return f;
            }
        }
        return null;
    }
}
