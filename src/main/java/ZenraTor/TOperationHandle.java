package ZenraTor;

import java.util.Objects;

/**
 * Thrift struct TOperationHandle: operationId (1), operationType (2), hasResultSet (3), modifiedRowCount (4, optional).
 */
public class TOperationHandle implements TBase, Comparable<TOperationHandle> {
    private static final TStruct STRUCT_DESC = new TStruct("TOperationHandle");
    private static final TField OPERATION_ID_FIELD_DESC = new TField("operationId", (byte)12, (short)1);
    private static final TField OPERATION_TYPE_FIELD_DESC = new TField("operationType", (byte)8, (short)2);
    private static final TField HAS_RESULT_SET_FIELD_DESC = new TField("hasResultSet", (byte)2, (short)3);
    private static final TField MODIFIED_ROW_COUNT_FIELD_DESC = new TField("modifiedRowCount", (byte)4, (short)4);
    public HandleIdentifier operationId;
    public int operationType;
    public boolean hasResultSet;
    public Double modifiedRowCount;

    public TOperationHandle() {
    }

    public boolean hasResultSet() {
        return this.hasResultSet;
    }

    @Override
    public int compareTo(TOperationHandle other) {
        // Orders by operationId, then operationType. hasResultSet and modifiedRowCount are
        // ignored, so this can return 0 where isEqualTo is false.
        int c = this.operationId.compareTo(other.operationId);
        return c != 0 ? c : Integer.compare(this.operationType, other.operationType);
    }


    /**
     * Compares all four fields, unlike compareTo. Boxing lets Objects.equals handle the primitive
     * ones.
     */
    public boolean isEqualTo(TOperationHandle that) {
        return that != null
                && Objects.equals(this.operationId, that.operationId)
                && Objects.equals(this.operationType, that.operationType)
                && Objects.equals(this.hasResultSet, that.hasResultSet)
                && Objects.equals(this.modifiedRowCount, that.modifiedRowCount);
    }

    public void validate() throws TException {
        if (this.operationId == null) {
            throw new TProtocolException("Required field 'operationId' was not present! Struct: " + this.toString());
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
            // Fields are matched on both id and type code; one with a mismatched type is skipped,
            // not rejected.
            if (field.id == 1 && field.type == 12) {
                this.operationId = new HandleIdentifier();
                this.operationId.read(iprot);
            } else if (field.id == 2 && field.type == 8) {
                this.operationType = iprot.readI32();
            } else if (field.id == 3 && field.type == 2) {
                this.hasResultSet = iprot.readBool();
            } else if (field.id == 4 && field.type == 4) {
                this.modifiedRowCount = iprot.readDouble();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Checked only after the stop field, so a struct missing operationId fails once it has
        // been fully consumed.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Validates before any bytes go out, so a handle without operationId writes nothing.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.operationId != null) {
            oprot.writeFieldBegin(OPERATION_ID_FIELD_DESC);
            this.operationId.write(oprot);
            oprot.writeFieldEnd();
        }
        // operationType and hasResultSet are always written, as 0 and false if never set.
        oprot.writeFieldBegin(OPERATION_TYPE_FIELD_DESC);
        oprot.writeI32(this.operationType);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(HAS_RESULT_SET_FIELD_DESC);
        oprot.writeBool(this.hasResultSet);
        oprot.writeFieldEnd();
        if (this.modifiedRowCount != null) {
            oprot.writeFieldBegin(MODIFIED_ROW_COUNT_FIELD_DESC);
            oprot.writeDouble(this.modifiedRowCount);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
