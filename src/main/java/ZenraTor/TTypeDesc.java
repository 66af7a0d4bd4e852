package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Thrift struct TTypeDesc: types (1).
 */
public class TTypeDesc implements TBase {
    private static final TStruct STRUCT_DESC = new TStruct("TTypeDesc");
    private static final TField TYPES_FIELD_DESC = new TField("types", (byte)15, (short)1);
    public List<TTypeEntry> types;

    public TTypeDesc() {
    }

    public void validate() throws TException {
        if (this.types == null) {
            throw new TProtocolException("Required field 'types' was not present! Struct: " + this.toString());
        }
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the stop field that ends the struct.
            if (field.type == 0) {
                break;
            }
            // A field 1 that is not a list (15) is skipped like an unknown field, and then
            // validate refuses the struct.
            if (field.id == 1 && field.type == 15) {
                TList list = iprot.readListBegin();
                // The size comes from the wire; a negative size makes the ArrayList constructor
                // throw.
                this.types = new ArrayList<TTypeEntry>(list.size);
                for (int i = 0; i < list.size; i++) {
                    TTypeEntry element = new TTypeEntry();
                    element.read(iprot);
                    this.types.add(element);
                }
                iprot.readListEnd();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // An empty types list passes; only a missing one is refused.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.types != null) {
            oprot.writeFieldBegin(TYPES_FIELD_DESC);
            // Element type 12 means each entry is written as a struct.
            oprot.writeListBegin(new TList((byte)12, this.types.size()));
            for (TTypeEntry element : this.types) {
                element.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
