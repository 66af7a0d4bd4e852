package ZenraTor;

/**
 * Thrift struct TGetResultSetMetadataResp: status (1), schema (2, optional).
 */
public class GetResultSetMetadataResp implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TGetResultSetMetadataResp");
    private static final TField STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
    private static final TField SCHEMA_FIELD_DESC = new TField("schema", (byte)12, (short)2);
    public TStatus status;
    public TableSchema schema;

    public GetResultSetMetadataResp() {
    }

    public TStatus status() {
        return this.status;
    }

    /**
     * Null when the peer sent no schema field.
     */
    public TableSchema schema() {
        return this.schema;
    }

    /**
     * Only status is required; schema may stay null.
     */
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
            if (field.type == 0) {
                break;
            }
            // A field is taken only when both id and type match; anything else is skipped.
            if (field.id == 1 && field.type == 12) {
                this.status = new TStatus();
                this.status.read(iprot);
            } else if (field.id == 2 && field.type == 12) {
                this.schema = new TableSchema();
                this.schema.read(iprot);
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs after the struct is fully read, so a missing status throws with the stream past the
        // struct.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Checked before writing, so a missing status leaves no partial struct in the output.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.status != null) {
            oprot.writeFieldBegin(STATUS_FIELD_DESC);
            this.status.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.schema != null) {
            oprot.writeFieldBegin(SCHEMA_FIELD_DESC);
            this.schema.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
