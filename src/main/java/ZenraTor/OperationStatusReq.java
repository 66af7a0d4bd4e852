package ZenraTor;

/**
 * Thrift struct TGetOperationStatusReq: operationHandle (1).
 */
public class OperationStatusReq implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TGetOperationStatusReq");
    private static final TField OPERATION_HANDLE_FIELD_DESC = new TField("operationHandle", (byte)12, (short)1);
    public TOperationHandle operationHandle;

    public OperationStatusReq() {
    }

    public OperationStatusReq(TOperationHandle operationHandle) {
        this.operationHandle = operationHandle;
    }

    /**
     * The handle is required: read rejects a request without it, and write refuses to send one.
     */
    public void validate() throws TException {
        if (this.operationHandle == null) {
            throw new TProtocolException("Required field 'operationHandle' was not present! Struct: " + this.toString());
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
                this.operationHandle = new TOperationHandle();
                this.operationHandle.read(iprot);
            } else {
                // A field 1 of a type other than STRUCT lands here and is skipped, so validate
                // later reports the handle missing.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Checked first, so a request without a handle writes nothing.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.operationHandle != null) {
            oprot.writeFieldBegin(OPERATION_HANDLE_FIELD_DESC);
            this.operationHandle.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
