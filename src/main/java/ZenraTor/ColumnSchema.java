package ZenraTor;

/**
 * Thrift struct TColumnDesc: columnName (1), typeDesc (2), position (3), comment (4, optional).
 */
public class ColumnSchema implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TColumnDesc");
    private static final TField COLUMN_NAME_FIELD_DESC = new TField("columnName", (byte)11, (short)1);
    private static final TField TYPE_DESC_FIELD_DESC = new TField("typeDesc", (byte)12, (short)2);
    /**
     * Thrift wire types: 11 is string, 12 struct, 8 i32.
     */
    private static final TField POSITION_FIELD_DESC = new TField("position", (byte)8, (short)3);
    private static final TField COMMENT_FIELD_DESC = new TField("comment", (byte)11, (short)4);
    public String columnName;
    public TTypeDesc typeDesc;
    public int position;
    public String comment;

    public ColumnSchema() {
    }

    /**
     * position is an int and is not checked, so a missing position reads as 0; comment is
     * optional.
     */
    public void validate() throws TException {
        if (this.columnName == null) {
            throw new TProtocolException("Required field 'columnName' was not present! Struct: " + this.toString());
        }
        if (this.typeDesc == null) {
            throw new TProtocolException("Required field 'typeDesc' was not present! Struct: " + this.toString());
        }
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            // A field is taken only when both id and wire type match; otherwise it is skipped, so
            // a field with an unexpected type never throws here.
            if (field.id == 1 && field.type == 11) {
                this.columnName = iprot.readString();
            } else if (field.id == 2 && field.type == 12) {
                this.typeDesc = new TTypeDesc();
                this.typeDesc.read(iprot);
            } else if (field.id == 3 && field.type == 8) {
                this.position = iprot.readI32();
            } else if (field.id == 4 && field.type == 11) {
                this.comment = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // A struct lacking columnName or typeDesc fails only after all of its fields have been
        // consumed.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.columnName != null) {
            oprot.writeFieldBegin(COLUMN_NAME_FIELD_DESC);
            oprot.writeString(this.columnName);
            oprot.writeFieldEnd();
        }
        if (this.typeDesc != null) {
            oprot.writeFieldBegin(TYPE_DESC_FIELD_DESC);
            this.typeDesc.write(oprot);
            oprot.writeFieldEnd();
        }
        // Always written, as 0 when it was never set, since an int cannot mark absence.
        oprot.writeFieldBegin(POSITION_FIELD_DESC);
        oprot.writeI32(this.position);
        oprot.writeFieldEnd();
        // Written only when set, since the field is optional.
        if (this.comment != null) {
            oprot.writeFieldBegin(COMMENT_FIELD_DESC);
            oprot.writeString(this.comment);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
