package ZenraTor;

/**
 * Thrift struct TFetchResultsResp: status (1), hasMoreRows (2, optional), results (3, optional).
 */
public class FetchResultsResp implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TFetchResultsResp");
    private static final TField STATUS_FIELD_DESC = new TField("status", (byte)12, (short)1);
    /**
     * Type 2 is Thrift BOOL; 12 is STRUCT.
     */
    private static final TField HAS_MORE_ROWS_FIELD_DESC = new TField("hasMoreRows", (byte)2, (short)2);
    private static final TField RESULTS_FIELD_DESC = new TField("results", (byte)12, (short)3);
    public TStatus status;
    /**
     * Boxed so that null means the field was absent; only a non-null value is written.
     */
    public Boolean hasMoreRows;
    public TRowSet results;

    public FetchResultsResp() {
    }

    public TStatus status() {
        return this.status;
    }

    /**
     * Null when the peer sent no hasMoreRows; unboxing that null throws.
     */
    public Boolean hasMoreRows() {
        return this.hasMoreRows;
    }

    public TRowSet results() {
        return this.results;
    }

    /**
     * Only status is required; hasMoreRows and results may stay null.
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
            } else if (field.id == 2 && field.type == 2) {
                this.hasMoreRows = iprot.readBool();
            } else if (field.id == 3 && field.type == 12) {
                this.results = new TRowSet();
                this.results.read(iprot);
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
        // Checked before anything is written, so a missing status leaves no partial struct in the
        // output.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.status != null) {
            oprot.writeFieldBegin(STATUS_FIELD_DESC);
            this.status.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.hasMoreRows != null) {
            oprot.writeFieldBegin(HAS_MORE_ROWS_FIELD_DESC);
            // Unboxing here cannot throw, since null was ruled out just above.
            oprot.writeBool(this.hasMoreRows);
            oprot.writeFieldEnd();
        }
        if (this.results != null) {
            oprot.writeFieldBegin(RESULTS_FIELD_DESC);
            this.results.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
