package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Thrift struct TRowSet: startRowOffset (1), rows (2), columns (3, optional); rows are filled before protocol V6, columns from V6 on.
 */
public class TRowSet implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TRowSet");
    private static final TField START_ROW_OFFSET_FIELD_DESC = new TField("startRowOffset", (byte)10, (short)1);
    private static final TField ROWS_FIELD_DESC = new TField("rows", (byte)15, (short)2);
    private static final TField COLUMNS_FIELD_DESC = new TField("columns", (byte)15, (short)3);
    public long startRowOffset;
    public List<TRow> rows;
    public List<TColumn> columns;

    public TRowSet() {
    }

    /**
     * Only rows is required, so a columnar reply must still carry a rows list, which may be empty.
     */
    public void validate() throws TException {
        if (this.rows == null) {
            throw new TProtocolException("Required field 'rows' was not present! Struct: " + this.toString());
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
            if (field.id == 1 && field.type == 10) {
                // startRowOffset stays 0 if absent.
                this.startRowOffset = iprot.readI64();
            } else if (field.id == 2 && field.type == 15) {
                TList list = iprot.readListBegin();
                this.rows = new ArrayList<TRow>(list.size);
                for (int i = 0; i < list.size; i++) {
                    TRow element = new TRow();
                    element.read(iprot);
                    this.rows.add(element);
                }
                iprot.readListEnd();
            } else if (field.id == 3 && field.type == 15) {
                TList list = iprot.readListBegin();
                this.columns = new ArrayList<TColumn>(list.size);
                for (int i = 0; i < list.size; i++) {
                    TColumn element = new TColumn();
                    element.read(iprot);
                    this.columns.add(element);
                }
                iprot.readListEnd();
            } else {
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
        // startRowOffset is always written, even when it is 0.
        oprot.writeFieldBegin(START_ROW_OFFSET_FIELD_DESC);
        oprot.writeI64(this.startRowOffset);
        oprot.writeFieldEnd();
        if (this.rows != null) {
            oprot.writeFieldBegin(ROWS_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)12, this.rows.size()));
            for (TRow element : this.rows) {
                element.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // columns is written only when set, after rows, in id order.
        if (this.columns != null) {
            oprot.writeFieldBegin(COLUMNS_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)12, this.columns.size()));
            for (TColumn element : this.columns) {
                element.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
