package ZenraTor;

/**
 * Thrift struct TGetOperationStatusResp: status (1), operationState (2), sqlState (3), errorCode (4) and errorMessage (5), all but status optional; the later fields are skipped.
 */
public class OperationStatusResp implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TGetOperationStatusResp");
    private static final TField STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
    private static final TField OPERATION_STATE_FIELD_DESC = new TField("operationState", (byte)8, (short)2);
    private static final TField SQL_STATE_FIELD_DESC = new TField("sqlState", (byte)11, (short)3);
    private static final TField ERROR_CODE_FIELD_DESC = new TField("errorCode", (byte)8, (short)4);
    private static final TField ERROR_MESSAGE_FIELD_DESC = new TField("errorMessage", (byte)11, (short)5);
    public TStatus status;
    public OperationState operationState;
    public String sqlState;
    /**
     * Boxed so that an absent error code stays null, distinct from a code of 0.
     */
    public Integer errorCode;
    public String errorMessage;

    public OperationStatusResp() {
    }

    public TStatus status() {
        return this.status;
    }

    public OperationState operationState() {
        return this.operationState;
    }

    public String errorMessage() {
        return this.errorMessage;
    }

    /**
     * Only status is required; operationState, sqlState, errorCode and errorMessage may each be
     * null after a read.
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
                // Type 0 is Thrift's STOP marker that ends the struct.
                break;
            }
            if (field.id == 1 && field.type == 12) {
                this.status = new TStatus();
                this.status.read(iprot);
            } else if (field.id == 2 && field.type == 8) {
                // A state number beyond TIMEDOUT_STATE reads as null and, as the field is
                // optional, is not rejected; callers then get null from operationState().
                this.operationState = OperationState.findByValue(iprot.readI32());
            } else if (field.id == 3 && field.type == 11) {
                this.sqlState = iprot.readString();
            } else if (field.id == 4 && field.type == 8) {
                this.errorCode = iprot.readI32();
            } else if (field.id == 5 && field.type == 11) {
                this.errorMessage = iprot.readString();
            } else {
                // Fields above 5, and known ids with an unexpected type, are skipped.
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
        if (this.status != null) {
            oprot.writeFieldBegin(STATUS_FIELD_DESC);
            this.status.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.operationState != null) {
            oprot.writeFieldBegin(OPERATION_STATE_FIELD_DESC);
            oprot.writeI32(this.operationState.getValue());
            oprot.writeFieldEnd();
        }
        if (this.sqlState != null) {
            oprot.writeFieldBegin(SQL_STATE_FIELD_DESC);
            oprot.writeString(this.sqlState);
            oprot.writeFieldEnd();
        }
        // Written only when set, so a null code is left off the wire rather than sent as 0.
        if (this.errorCode != null) {
            oprot.writeFieldBegin(ERROR_CODE_FIELD_DESC);
            oprot.writeI32(this.errorCode);
            oprot.writeFieldEnd();
        }
        if (this.errorMessage != null) {
            oprot.writeFieldBegin(ERROR_MESSAGE_FIELD_DESC);
            oprot.writeString(this.errorMessage);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
