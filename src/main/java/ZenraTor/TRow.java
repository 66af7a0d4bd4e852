package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Thrift struct TRow: colVals (1).
 */
public class TRow implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TRow");
    private static final TField COL_VALS_FIELD_DESC = new TField("colVals", (byte)15, (short)1);
    public List<TColumnValue> colVals;

    public TRow() {
    }

    public void validate() throws TException {
        if (this.colVals == null) {
            throw new TProtocolException("Required field 'colVals' was not present! Struct: " + this.toString());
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
            // colVals sent with any type other than list is skipped, leaving colVals null so that
            // validate fails.
            if (field.id == 1 && field.type == 15) {
                TList list = iprot.readListBegin();
                // The initial capacity is the count declared in the stream.
                this.colVals = new ArrayList<TColumnValue>(list.size);
                for (int i = 0; i < list.size; i++) {
                    TColumnValue element = new TColumnValue();
                    element.read(iprot);
                    this.colVals.add(element);
                }
                iprot.readListEnd();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // An empty list passes; only a missing colVals is rejected.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.colVals != null) {
            oprot.writeFieldBegin(COL_VALS_FIELD_DESC);
            // Elements are written as structs (type 12), which is how read expects them.
            oprot.writeListBegin(new TList((byte)12, this.colVals.size()));
            for (TColumnValue element : this.colVals) {
                element.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
