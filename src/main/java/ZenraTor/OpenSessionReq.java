package ZenraTor;

/**
 * Thrift struct TOpenSessionReq: client_protocol (1), username (2, optional), password (3, optional); no configuration (4) is sent.
 */
public class OpenSessionReq implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TOpenSessionReq");
    /**
     * Type codes are Thrift's: 8 is I32, 11 is STRING, 12 is STRUCT; read matches on the same
     * codes.
     */
    private static final TField CLIENT_PROTOCOL_FIELD_DESC = new TField("client_protocol", (byte)8, (short)1);
    private static final TField USERNAME_FIELD_DESC = new TField("username", (byte)11, (short)2);
    private static final TField PASSWORD_FIELD_DESC = new TField("password", (byte)11, (short)3);
    public ProtocolVersion client_protocol;
    public String username;
    public String password;

    public OpenSessionReq() {
    }

    /**
     * Sets only the required field; username and password stay null and are not written.
     */
    public OpenSessionReq(ProtocolVersion client_protocol) {
        this.client_protocol = client_protocol;
    }

    /**
     * Only client_protocol is required; read and write both call this, so a missing version fails
     * either way.
     */
    public void validate() throws TException {
        if (this.client_protocol == null) {
            throw new TProtocolException("Required field 'client_protocol' was not present! Struct: " + this.toString());
        }
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is Thrift's STOP marker that ends the struct.
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 8) {
                // A version number outside the enum gives null, which validate then rejects as
                // missing.
                this.client_protocol = ProtocolVersion.findByValue(iprot.readI32());
            } else if (field.id == 2 && field.type == 11) {
                this.username = iprot.readString();
            } else if (field.id == 3 && field.type == 11) {
                this.password = iprot.readString();
            } else {
                // Unknown ids, and known ids with an unexpected type, are skipped rather than
                // failing, so a peer may send more fields.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Checked only after the whole struct is consumed, so the stream stays aligned even when
        // the check fails.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.client_protocol != null) {
            oprot.writeFieldBegin(CLIENT_PROTOCOL_FIELD_DESC);
            oprot.writeI32(this.client_protocol.getValue());
            oprot.writeFieldEnd();
        }
        if (this.username != null) {
            oprot.writeFieldBegin(USERNAME_FIELD_DESC);
            oprot.writeString(this.username);
            oprot.writeFieldEnd();
        }
        if (this.password != null) {
            oprot.writeFieldBegin(PASSWORD_FIELD_DESC);
            oprot.writeString(this.password);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
