package ZenraTor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Thrift struct TStatus: a required statusCode (1), then infoMessages (2), sqlState (3),
 * errorCode (4) and errorMessage (5), all optional.
 */
public class TStatus implements TBase, Comparable<TStatus> {
    private static final TStruct STRUCT_DESC = new TStruct("TStatus");
    private static final TField STATUS_CODE_FIELD_DESC = new TField("statusCode", (byte)8, (short)1);
    private static final TField INFO_MESSAGES_FIELD_DESC = new TField("infoMessages", (byte)15, (short)2);
    private static final TField SQL_STATE_FIELD_DESC = new TField("sqlState", (byte)11, (short)3);
    private static final TField ERROR_CODE_FIELD_DESC = new TField("errorCode", (byte)8, (short)4);
    private static final TField ERROR_MESSAGE_FIELD_DESC = new TField("errorMessage", (byte)11, (short)5);
    public ExecStatus statusCode;
    public List<String> infoMessages;
    public String sqlState;
    public Integer errorCode;
    public String errorMessage;

    public TStatus() {
    }

    public TStatus(ExecStatus statusCode) {
        this.statusCode = statusCode;
    }

    public ExecStatus statusCode() {
        return this.statusCode;
    }

    public String errorMessage() {
        return this.errorMessage;
    }

    @Override
    public int compareTo(TStatus other) {
        // A missing statusCode sorts as -1, before any present code. Ties are broken by
        // errorMessage.
        int c = Integer.compare(this.statusCode == null ? -1 : this.statusCode.getValue(),
                other.statusCode == null ? -1 : other.statusCode.getValue());
        if (c == 0) {
            // String.valueOf turns null into the text "null", so a null message sorts as that
            // word.
            c = String.valueOf(this.errorMessage).compareTo(String.valueOf(other.errorMessage));
        }
        return c;
    }


    /**
     * Compares all five fields, unlike compareTo, which reads only statusCode and errorMessage.
     */
    public boolean isEqualTo(TStatus that) {
        return that != null
                && Objects.equals(this.statusCode, that.statusCode)
                && Objects.equals(this.infoMessages, that.infoMessages)
                && Objects.equals(this.sqlState, that.sqlState)
                && Objects.equals(this.errorCode, that.errorCode)
                && Objects.equals(this.errorMessage, that.errorMessage);
    }

    public void validate() throws TException {
        if (this.statusCode == null) {
            throw new TProtocolException("Required field 'statusCode' was not present! Struct: " + this.toString());
        }
    }

    @Override
    public String toString() {
        // Shows only statusCode and errorMessage; validate's error text embeds this.
        return "TStatus(statusCode:" + this.statusCode + ", errorMessage:" + this.errorMessage + ")";
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 8) {
                // The wire code goes through ExecStatus.fromCode; if that yields null, validate
                // rejects the struct.
                this.statusCode = ExecStatus.fromCode(iprot.readI32());
            } else if (field.id == 2 && field.type == 15) {
                TList list = iprot.readListBegin();
                // Capacity is taken from the count declared in the stream.
                this.infoMessages = new ArrayList<String>(list.size);
                for (int i = 0; i < list.size; i++) {
                    this.infoMessages.add(iprot.readString());
                }
                iprot.readListEnd();
            } else if (field.id == 3 && field.type == 11) {
                this.sqlState = iprot.readString();
            } else if (field.id == 4 && field.type == 8) {
                this.errorCode = iprot.readI32();
            } else if (field.id == 5 && field.type == 11) {
                this.errorMessage = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs after the whole struct has been consumed, so on failure the stream is already past
        // it.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(STATUS_CODE_FIELD_DESC);
        // The validate call above ensures statusCode is set at this point.
        oprot.writeI32(this.statusCode.getValue());
        oprot.writeFieldEnd();
        // Optional fields are written only when non-null, in id order.
        if (this.infoMessages != null) {
            oprot.writeFieldBegin(INFO_MESSAGES_FIELD_DESC);
            oprot.writeListBegin(new TList((byte)11, this.infoMessages.size()));
            for (String s : this.infoMessages) {
                oprot.writeString(s);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.sqlState != null) {
            oprot.writeFieldBegin(SQL_STATE_FIELD_DESC);
            oprot.writeString(this.sqlState);
            oprot.writeFieldEnd();
        }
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
