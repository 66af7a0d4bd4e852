package ZenraTor;

/**
 * Thrift struct TOpenSessionResp: status (1), serverProtocolVersion (2), sessionHandle (3, optional); the configuration (4) is skipped.
 */
public class OpenSessionResp implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TOpenSessionResp");
    private static final TField STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
    private static final TField SERVER_PROTOCOL_VERSION_FIELD_DESC = new TField("serverProtocolVersion", (byte)8, (short)2);
    private static final TField SESSION_HANDLE_FIELD_DESC = new TField("sessionHandle", (byte)12, (short)3);
    public TStatus status;
    public ProtocolVersion serverProtocolVersion;
    public SessionHandle sessionHandle;

    public OpenSessionResp() {
    }

    public TStatus status() {
        return this.status;
    }

    public SessionHandle sessionHandle() {
        return this.sessionHandle;
    }

    /**
     * status and serverProtocolVersion are required; sessionHandle may stay null, so callers must
     * check sessionHandle() for null.
     */
    public void validate() throws TException {
        if (this.status == null) {
            throw new TProtocolException("Required field 'status' was not present! Struct: " + this.toString());
        }
        if (this.serverProtocolVersion == null) {
            throw new TProtocolException("Required field 'serverProtocolVersion' was not present! Struct: " + this.toString());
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
            if (field.id == 1 && field.type == 12) {
                this.status = new TStatus();
                this.status.read(iprot);
            } else if (field.id == 2 && field.type == 8) {
                // An unknown server version number reads as null and makes validate throw.
                this.serverProtocolVersion = ProtocolVersion.findByValue(iprot.readI32());
            } else if (field.id == 3 && field.type == 12) {
                this.sessionHandle = new SessionHandle();
                this.sessionHandle.read(iprot);
            } else {
                // The configuration map (4) and any field of another id or type are skipped.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Validated before any byte is written, so a failure leaves the output untouched.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.status != null) {
            oprot.writeFieldBegin(STATUS_FIELD_DESC);
            this.status.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.serverProtocolVersion != null) {
            oprot.writeFieldBegin(SERVER_PROTOCOL_VERSION_FIELD_DESC);
            oprot.writeI32(this.serverProtocolVersion.getValue());
            oprot.writeFieldEnd();
        }
        if (this.sessionHandle != null) {
            oprot.writeFieldBegin(SESSION_HANDLE_FIELD_DESC);
            this.sessionHandle.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
