package ZenraTor;

/**
 * Thrift struct TGetSchemasReq: sessionHandle (1), catalogName (2, optional), schemaName (3, optional).
 */
public class GetSchemasReq implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TGetSchemasReq");
    private static final TField SESSION_HANDLE_FIELD_DESC = new TField("sessionHandle", (byte)12, (short)1);
    private static final TField CATALOG_NAME_FIELD_DESC = new TField("catalogName", (byte)11, (short)2);
    private static final TField SCHEMA_NAME_FIELD_DESC = new TField("schemaName", (byte)11, (short)3);
    public SessionHandle sessionHandle;
    public String catalogName;
    public String schemaName;

    public GetSchemasReq() {
    }

    /**
     * Only the required handle is set; catalogName and schemaName stay null and are not written.
     */
    public GetSchemasReq(SessionHandle sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    /**
     * Passing null removes catalogName from the written message.
     */
    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    /**
     * Only sessionHandle is required; both name fields may be null.
     */
    public void validate() throws TException {
        if (this.sessionHandle == null) {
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
            // A field is taken only when both id and type match; a known id with another type is
            // skipped.
            if (field.id == 1 && field.type == 12) {
                this.sessionHandle = new SessionHandle();
                this.sessionHandle.read(iprot);
            } else if (field.id == 2 && field.type == 11) {
                this.catalogName = iprot.readString();
            } else if (field.id == 3 && field.type == 11) {
                this.schemaName = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs after the struct is consumed, so a missing handle throws with the stream past the
        // struct.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Checked before writing, so a missing handle leaves no partial struct in the output.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.sessionHandle != null) {
            oprot.writeFieldBegin(SESSION_HANDLE_FIELD_DESC);
            this.sessionHandle.write(oprot);
            oprot.writeFieldEnd();
        }
        // A null name is omitted from the message, not sent as an empty string.
        if (this.catalogName != null) {
            oprot.writeFieldBegin(CATALOG_NAME_FIELD_DESC);
            oprot.writeString(this.catalogName);
            oprot.writeFieldEnd();
        }
        if (this.schemaName != null) {
            oprot.writeFieldBegin(SCHEMA_NAME_FIELD_DESC);
            oprot.writeString(this.schemaName);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
