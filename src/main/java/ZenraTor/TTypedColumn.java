package ZenraTor;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The Thrift structs TBoolColumn, TByteColumn, TI16Column, TI32Column, TI64Column,
 * TDoubleColumn, TStringColumn and TBinaryColumn: values (1), a list of one element type, and
 * nulls (2), a bitmap with bit i of byte i / 8 set where row i is null.
 */
public class TTypedColumn implements TBase {
    /**
     * The struct name is TColumn for every element type.
     */
    private static final TStruct STRUCT_DESC = new TStruct("TColumn");
    private static final TField NULLS_FIELD_DESC = new TField("nulls", (byte)11, (short)2);
    private final byte elemType;
    private final boolean binary;
    public List<Object> values;
    public ByteBuffer nulls;

    public TTypedColumn(byte elemType, boolean binary) {
        this.elemType = elemType;
        this.binary = binary;
    }

    public boolean isNull(int row) {
        int i = row / 8;
        // Rows past the end of the bitmap count as not null. Row 10 is byte 1, mask 0x04. The byte
        // is read relative to position without moving it.
        return this.nulls != null && i < this.nulls.remaining()
                && (this.nulls.get(this.nulls.position() + i) & (1 << (row % 8))) != 0;
    }

    public void validate() throws TException {
        if (this.values == null) {
            throw new TProtocolException("Required field 'values' was not present! Struct: " + this.toString());
        }
        if (this.nulls == null) {
            throw new TProtocolException("Required field 'nulls' was not present! Struct: " + this.toString());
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
            // A second values field replaces the first.
            if (field.id == 1 && field.type == 15) {
                TList list = iprot.readListBegin();
                this.values = new ArrayList<Object>(list.size);
                for (int i = 0; i < list.size; i++) {
                    this.values.add(readElement(iprot));
                }
                iprot.readListEnd();
            } else if (field.id == 2 && field.type == 11) {
                this.nulls = iprot.readBinary();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    private Object readElement(TProtocol iprot) throws TException {
        // Thrift type codes: 2 bool, 3 byte, 4 double, 6 i16, 8 i32, 10 i64. Any other code reads
        // binary or string, depending on the binary flag.
        switch (this.elemType) {
        case 2: return iprot.readBool();
        case 3: return iprot.readByte();
        case 4: return iprot.readDouble();
        case 6: return iprot.readI16();
        case 8: return iprot.readI32();
        case 10: return iprot.readI64();
        default: return this.binary ? iprot.readBinary() : iprot.readString();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(new TField("values", (byte)15, (short)1));
        oprot.writeListBegin(new TList(this.elemType, this.values.size()));
        // Each value must be boxed as its elemType expects (Boolean, Byte, Double, Short, Integer,
        // Long, ByteBuffer or String), or the cast throws ClassCastException.
        for (Object v : this.values) {
            switch (this.elemType) {
            case 2: oprot.writeBool((Boolean)v); break;
            case 3: oprot.writeByte((Byte)v); break;
            case 4: oprot.writeDouble((Double)v); break;
            case 6: oprot.writeI16((Short)v); break;
            case 8: oprot.writeI32((Integer)v); break;
            case 10: oprot.writeI64((Long)v); break;
            default:
                if (this.binary) {
                    oprot.writeBinary((ByteBuffer)v);
                } else {
                    oprot.writeString((String)v);
                }
            }
        }
        oprot.writeListEnd();
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(NULLS_FIELD_DESC);
        // validate has already refused a null nulls, so the field is always written.
        oprot.writeBinary(this.nulls);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
