package ZenraTor;

/**
 * Thrift struct TStringValue: value (1, optional).
 */
public class TStringValue implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TStringValue");
    private static final TField VALUE_FIELD_DESC = new TField("value", (byte)11, (short)1);
    public String value;

    public TStringValue() {
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the stop marker that ends the field list.
            if (field.type == 0) {
                break;
            }
            // A value sent with the wrong type is skipped, leaving value null.
            if (field.id == 1 && field.type == 11) {
                this.value = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // A null value sends an empty struct, which reads back as null.
        if (this.value != null) {
            oprot.writeFieldBegin(VALUE_FIELD_DESC);
            oprot.writeString(this.value);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
