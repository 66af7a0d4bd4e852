package ZenraTor;

/**
 * Thrift union TTypeEntry. Only primitiveEntry (1) is kept; the array, map, struct, union and
 * user-defined entries (2 to 6) are skipped, which leaves the union unset.
 */
public class TTypeEntry extends UnionBase<TTypeEntry, TTypeEntry.Field> {
    private static final TStruct STRUCT_DESC = new TStruct("TTypeEntry");
    private static final TField PRIMITIVE_ENTRY_FIELD_DESC = new TField("primitiveEntry", (byte)12, (short)1);

    public static enum Field implements TFieldIdEnum {
        PRIMITIVE_ENTRY;

        @Override
        public short getThriftFieldId() {
            return 1;
        }
    }

    public TTypeEntry() {
    }

    public TTypeEntry(TPrimitiveTypeEntry primitiveEntry) {
        this.setField = Field.PRIMITIVE_ENTRY;
        this.value = primitiveEntry;
    }

    /**
     * Null while no primitive entry is held.
     */
    public TPrimitiveTypeEntry getPrimitiveEntry() {
        return (TPrimitiveTypeEntry)this.value;
    }

    @Override
    protected Object readStandardValue(TProtocol iprot, TField field) throws TException {
        // Any other field id, or a field 1 that is not a struct (12), is skipped and yields null,
        // so no entry is held.
        if (field.id != 1 || field.type != 12) {
            TProtocolUtil.skip(iprot, field.type);
            return null;
        }
        return readTupleValue(iprot, field.id);
    }

    @Override
    protected void writeStandardValue(TProtocol oprot) throws TException {
        getPrimitiveEntry().write(oprot);
    }

    @Override
    protected Object readTupleValue(TProtocol iprot, short fieldId) throws TException {
        TPrimitiveTypeEntry entry = new TPrimitiveTypeEntry();
        entry.read(iprot);
        return entry;
    }

    @Override
    protected void writeTupleValue(TProtocol oprot) throws TException {
        // The tuple form of the value uses the same struct encoding as the standard form.
        writeStandardValue(oprot);
    }

    @Override
    protected TStruct getStructDesc() {
        return STRUCT_DESC;
    }

    @Override
    protected TField getFieldDesc(Field field) {
        // There is only one field, so every Field maps to field 1.
        return PRIMITIVE_ENTRY_FIELD_DESC;
    }

    @Override
    protected Field getFieldForId(short fieldId) {
        // Ids other than 1 have no Field.
        return fieldId == 1 ? Field.PRIMITIVE_ENTRY : null;
    }
}
