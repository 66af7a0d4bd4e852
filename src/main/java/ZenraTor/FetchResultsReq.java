package ZenraTor;

/**
 * Thrift struct TFetchResultsReq: operationHandle (1), orientation (2, 0 is FETCH_NEXT), maxRows (3).
 */
public class FetchResultsReq implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TFetchResultsReq");
    /**
     * Type bytes are Thrift TType codes: 12 is STRUCT, 8 is I32, 10 is I64.
     */
    private static final TField OPERATION_HANDLE_FIELD_DESC = new TField("operationHandle", (byte)12, (short)1);
    private static final TField ORIENTATION_FIELD_DESC = new TField("orientation", (byte)8, (short)2);
    private static final TField MAX_ROWS_FIELD_DESC = new TField("maxRows", (byte)10, (short)3);
    public TOperationHandle operationHandle;
    public int orientation;
    public long maxRows;

    public FetchResultsReq() {
    }

    public FetchResultsReq(TOperationHandle operationHandle, int orientation, long maxRows) {
        this.operationHandle = operationHandle;
        this.orientation = orientation;
        this.maxRows = maxRows;
    }

    /**
     * Only operationHandle is checked; orientation and maxRows are primitives, so they always have
     * a value, 0 if unset.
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
            // Type 0 is STOP, which ends the struct's field list.
            if (field.type == 0) {
                break;
            }
            // A field is taken only when both id and type match; a known id with another type is
            // skipped.
            if (field.id == 1 && field.type == 12) {
                this.operationHandle = new TOperationHandle();
                this.operationHandle.read(iprot);
            } else if (field.id == 2 && field.type == 8) {
                this.orientation = iprot.readI32();
            } else if (field.id == 3 && field.type == 10) {
                this.maxRows = iprot.readI64();
            } else {
                // Unknown fields are skipped, so a peer that sends extra fields can still be read.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs after the whole struct is consumed, so a missing handle throws with the stream
        // already past the struct.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Checked before anything is written, so a missing handle leaves no partial struct in the
        // output.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.operationHandle != null) {
            oprot.writeFieldBegin(OPERATION_HANDLE_FIELD_DESC);
            this.operationHandle.write(oprot);
            oprot.writeFieldEnd();
        }
        // orientation and maxRows are always written, even when they are 0.
        oprot.writeFieldBegin(ORIENTATION_FIELD_DESC);
        oprot.writeI32(this.orientation);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(MAX_ROWS_FIELD_DESC);
        oprot.writeI64(this.maxRows);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
