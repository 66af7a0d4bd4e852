package ZenraTor;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Thrift struct THandleIdentifier: guid (1), secret (2).
 */
public class HandleIdentifier implements TBase, Comparable<HandleIdentifier> {
    private static final TStruct STRUCT_DESC = new TStruct("THandleIdentifier");
    private static final TField GUID_FIELD_DESC = new TField("guid", (byte)11, (short)1);
    private static final TField SECRET_FIELD_DESC = new TField("secret", (byte)11, (short)2);
    public ByteBuffer guid;
    public ByteBuffer secret;

    public HandleIdentifier() {
    }

    /**
     * Orders by guid, then by secret, using ByteBuffer.compareTo over the remaining bytes. Both
     * fields of both sides must be set, or this throws NullPointerException.
     */
    @Override
    public int compareTo(HandleIdentifier other) {
        int c = this.guid.compareTo(other.guid);
        return c != 0 ? c : this.secret.compareTo(other.secret);
    }


    /**
     * Unlike compareTo, this accepts unset fields: two nulls are equal. ByteBuffer.equals compares
     * only the remaining bytes, so buffer positions matter.
     */
    public boolean isEqualTo(HandleIdentifier that) {
        return that != null
                && Objects.equals(this.guid, that.guid)
                && Objects.equals(this.secret, that.secret);
    }

    /**
     * Both fields are required, unlike the optional ones of the request structs.
     */
    public void validate() throws TException {
        if (this.guid == null) {
            throw new TProtocolException("Required field 'guid' was not present! Struct: " + this.toString());
        }
        if (this.secret == null) {
            throw new TProtocolException("Required field 'secret' was not present! Struct: " + this.toString());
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
            if (field.id == 1 && field.type == 11) {
                // Binary fields travel with type code 11, the same as strings.
                this.guid = iprot.readBinary();
            } else if (field.id == 2 && field.type == 11) {
                this.secret = iprot.readBinary();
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
        if (this.guid != null) {
            oprot.writeFieldBegin(GUID_FIELD_DESC);
            oprot.writeBinary(this.guid);
            oprot.writeFieldEnd();
        }
        if (this.secret != null) {
            oprot.writeFieldBegin(SECRET_FIELD_DESC);
            oprot.writeBinary(this.secret);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
