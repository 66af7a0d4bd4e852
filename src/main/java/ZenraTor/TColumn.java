package ZenraTor;

/**
 * Thrift union TColumn: one column of a columnar result (protocol V6 and later), as boolVal (1),
 * byteVal (2), i16Val (3), i32Val (4), i64Val (5), doubleVal (6), stringVal (7) or
 * binaryVal (8). Each is a TTypedColumn of the matching element type.
 */
public class TColumn extends UnionBase<TColumn, TColumn.Field> {
    private static final TStruct STRUCT_DESC = new TStruct("TColumn");

    /**
     * Field ids come from declaration order (ordinal + 1), so reordering these constants changes
     * the wire ids. elemType is the type code of the column's list elements.
     */
    public static enum Field implements TFieldIdEnum {
        BOOL_VAL("boolVal", (byte)2),
        BYTE_VAL("byteVal", (byte)3),
        I16_VAL("i16Val", (byte)6),
        I32_VAL("i32Val", (byte)8),
        I64_VAL("i64Val", (byte)10),
        DOUBLE_VAL("doubleVal", (byte)4),
        STRING_VAL("stringVal", (byte)11),
        BINARY_VAL("binaryVal", (byte)11);

        private final TField desc;
        private final byte elemType;

        private Field(String fieldName, byte elemType) {
            // Every column arrives as a struct (type 12).
            this.desc = new TField(fieldName, (byte)12, (short)(ordinal() + 1));
            this.elemType = elemType;
        }

        @Override
        public short getThriftFieldId() {
            return this.desc.id;
        }
    }

    public TColumn() {
    }

    public TColumn(Field field, TTypedColumn value) {
        this.setField = field;
        this.value = value;
    }

    public TTypedColumn getValues() {
        return (TTypedColumn)this.value;
    }

    @Override
    protected Object readStandardValue(TProtocol iprot, TField field) throws TException {
        // Unknown ids and non-struct values are read past and yield null, so the read does not
        // fail.
        if (getFieldForId(field.id) == null || field.type != 12) {
            TProtocolUtil.skip(iprot, field.type);
            return null;
        }
        return readTupleValue(iprot, field.id);
    }

    @Override
    protected void writeStandardValue(TProtocol oprot) throws TException {
        getValues().write(oprot);
    }

    @Override
    protected Object readTupleValue(TProtocol iprot, short fieldId) throws TException {
        Field f = getFieldForId(fieldId);
        // STRING_VAL and BINARY_VAL share element type 11; only this flag tells them apart.
        TTypedColumn column = new TTypedColumn(f.elemType, f == Field.BINARY_VAL);
        column.read(iprot);
        return column;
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
        // Ids 1 to 8 map to constants by position; any other id gives null.
        return fieldId >= 1 && fieldId <= Field.values().length ? Field.values()[fieldId - 1] : null;
    }
}
