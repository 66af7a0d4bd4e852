package ZenraTor;

/**
 * Thrift struct TCloseSessionResp: status (1).
 */
public class CloseSessionResp implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TCloseSessionResp");
    private static final TField STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
    public TStatus status;

    public CloseSessionResp() {
    }

    public TStatus status() {
        return this.status;
    }

    public void validate() throws TException {
        if (this.status == null) {
            throw new TProtocolException("Required field 'status' was not present! Struct: " + this.toString());
        }
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // A field of type 0 is the stop marker that ends the struct; the loop reads fields
            // until it.
            if (field.type == 0) {
                break;
            }
            // Only field 1 carried as a struct is read; any other id, or field 1 with another wire
            // type, is skipped so the rest still parses.
            if (field.id == 1 && field.type == 12) {
                this.status = new TStatus();
                this.status.read(iprot);
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // A response without status throws here, after the whole struct has been consumed.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Checked before anything is written, so a missing status leaves nothing on the wire.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.status != null) {
            oprot.writeFieldBegin(STATUS_FIELD_DESC);
            this.status.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
