package ZenraTor;

/**
 * Thrift struct TExecuteStatementReq: sessionHandle (1), statement (2); no confOverlay, runAsync or queryTimeout is sent.
 */
public class ExecuteStatementReq implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TExecuteStatementReq");
    /**
     * Thrift type 12 is a struct and type 11 is a string.
     */
    private static final TField SESSION_HANDLE_FIELD_DESC = new TField("sessionHandle", (byte)12, (short)1);
    private static final TField STATEMENT_FIELD_DESC = new TField("statement", (byte)11, (short)2);
    public SessionHandle sessionHandle;
    public String statement;

    public ExecuteStatementReq() {
    }

    public ExecuteStatementReq(SessionHandle sessionHandle, String statement) {
        this.sessionHandle = sessionHandle;
        this.statement = statement;
    }

    public void validate() throws TException {
        if (this.sessionHandle == null) {
            throw new TProtocolException("Required field 'sessionHandle' was not present! Struct: " + this.toString());
        }
        if (this.statement == null) {
            throw new TProtocolException("Required field 'statement' was not present! Struct: " + this.toString());
        }
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the STOP marker that ends the struct.
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 12) {
                this.sessionHandle = new SessionHandle();
                this.sessionHandle.read(iprot);
            } else if (field.id == 2 && field.type == 11) {
                this.statement = iprot.readString();
            } else {
                // Unknown ids, and known ids with the wrong type, are skipped rather than failing
                // the read.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // The whole struct is read before this check, so a missing field fails only after the
        // input is consumed.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Because of this validation, the null checks below always pass, and both fields are
        // always written.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.sessionHandle != null) {
            oprot.writeFieldBegin(SESSION_HANDLE_FIELD_DESC);
            this.sessionHandle.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.statement != null) {
            oprot.writeFieldBegin(STATEMENT_FIELD_DESC);
            oprot.writeString(this.statement);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
