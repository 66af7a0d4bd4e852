package ZenraTor;

/**
 * Thrift struct TI64Value: value (1, optional).
 */
public class TI64Value implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TI64Value");
    private static final TField VALUE_FIELD_DESC = new TField("value", (byte)10, (short)1);
    public Long value;

    public TI64Value() {
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            // Both the id and the type must match; a field 1 sent with another type is skipped.
            if (field.id == 1 && field.type == 10) {
                this.value = iprot.readI64();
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
        // A null value writes no field, so an empty struct goes out.
        if (this.value != null) {
            oprot.writeFieldBegin(VALUE_FIELD_DESC);
            oprot.writeI64(this.value);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
