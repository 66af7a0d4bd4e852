package ZenraTor;

/**
 * Thrift struct TCloseSessionReq: sessionHandle (1).
 */
public class CloseSessionReq implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TCloseSessionReq");
    private static final TField SESSION_HANDLE_FIELD_DESC = new TField("sessionHandle", (byte)12, (short)1);
    public SessionHandle sessionHandle;

    public CloseSessionReq() {
    }

    public CloseSessionReq(SessionHandle sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public void validate() throws TException {
        if (this.sessionHandle == null) {
            // The session handle is required, so a request without one is rejected on both read
            // and write.
            throw new TProtocolException("Required field 'sessionHandle' was not present! Struct: " + this.toString());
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
            if (field.id == 1 && field.type == 12) {
                // Each field 1 gets a fresh handle, and a repeated one replaces the earlier value.
                this.sessionHandle = new SessionHandle();
                this.sessionHandle.read(iprot);
            } else {
                // Unknown fields, and a field 1 that is not a struct, are skipped rather than
                // rejected.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Validating after reading makes a message that lacks field 1 fail at once.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Validating first means an invalid request leaves the output untouched.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.sessionHandle != null) {
            oprot.writeFieldBegin(SESSION_HANDLE_FIELD_DESC);
            this.sessionHandle.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
