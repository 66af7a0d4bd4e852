package ZenraTor;

/**
 * Thrift struct TPrimitiveTypeEntry: type (1); the typeQualifiers (2) are skipped.
 */
public class TPrimitiveTypeEntry implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TPrimitiveTypeEntry");
    private static final TField TYPE_FIELD_DESC = new TField("type", (byte)8, (short)1);
    public HiveType type;

    public TPrimitiveTypeEntry() {
    }

    public void validate() throws TException {
        if (this.type == null) {
            throw new TProtocolException("Required field 'type' was not present! Struct: " + this.toString());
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
            if (field.id == 1 && field.type == 8) {
                // If findByValue yields null for an unrecognised code, validate below rejects the
                // struct.
                this.type = HiveType.findByValue(iprot.readI32());
            } else {
                // typeQualifiers (2) and any unknown field end up here.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.type != null) {
            oprot.writeFieldBegin(TYPE_FIELD_DESC);
            oprot.writeI32(this.type.getValue());
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
