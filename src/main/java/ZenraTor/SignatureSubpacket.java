package ZenraTor;

import java.util.Arrays;

/**
 * An OpenPGP signature subpacket (RFC 4880 5.2.3.1): a length, a type octet whose top bit is the
 * critical flag, and a body; a decoded body is read into the subclass's fields on first use.
 */
abstract class SignatureSubpacket {
    protected Asn1Buffer builder = new Asn1Buffer();
    private int tag;
    private boolean critical;
    private byte[] body;
    private int offset;

    protected void setTag(int tag, boolean critical) {
        this.tag = tag;
        this.critical = critical;
    }

    protected abstract void encodeContents(Asn1Buffer buffer) throws CryptoException2;

    protected abstract void decodeContents() throws CryptoException2;

    /**
     * Takes a whole subpacket; the length is one octet below 192, two below 255, else 255 and four.
     */
    public void decode(byte[] data) throws CryptoException2 {
        // The first octet alone is the length when it is below 192.
        int length = data[0] & 0xff;
        int start = 1;
        if (length == 255) {
            // The four length octets are read through readUnsigned by pointing body at them for a
            // moment. body is replaced below.
            body = Arrays.copyOfRange(data, 1, 5);
            offset = 0;
            length = readUnsigned(4);
            start = 5;
        } else if (length >= 192) {
            // C1 2C gives (193-192)*256 + 44 + 192 = 492.
            length = ((length - 192) << 8) + (data[1] & 0xff) + 192;
            start = 2;
        }
        // The length counts the type octet, so it must be at least 1 and fit inside data.
        if (length < 1 || start + length > data.length)
            throw new CryptoException2(447, "No more data.");
        // The low seven bits are the type, and the top bit is the critical flag.
        setTag(data[start] & 0x7f, (data[start] & 0x80) != 0);
        // The body excludes the type octet and is read into fields only on first use.
        body = Arrays.copyOfRange(data, start + 1, start + length);
    }

    public byte[] encode() throws CryptoException2 {
        // Decoded first so encodeContents writes the body's values, not the constructor's
        // defaults.
        ensureDecoded();
        Asn1Buffer contents = new Asn1Buffer();
        encodeContents(contents);
        // The extra 1 is the type octet.
        int length = contents.length() + 1;
        Asn1Buffer out = new Asn1Buffer();
        if (length < 192) {
            writeInt(out, length, 1);
        } else if (length < 8384) {
            // The two-octet form covers 192 to 8383. 492 becomes 492 - 192 + 0xC000 = 0xC12C,
            // written as C1 2C.
            writeInt(out, length - 192 + 0xc000, 2);
        } else {
            out.append((byte) 255);
            writeInt(out, length, 4);
        }
        out.append((byte) (tag | (critical ? 0x80 : 0)));
        out.appendBytes(contents.getBytes(), contents.length());
        return out.getBytes();
    }

    protected void ensureDecoded() throws CryptoException2 {
        // A non-null body means the fields are not read yet. Clearing it makes the decode run only
        // once.
        if (body != null) {
            offset = 0;
            decodeContents();
            body = null;
        }
    }

    /**
     * Writes value big-endian in length octets.
     */
    protected void writeInt(Asn1Buffer buffer, int value, int length) {
        for (int n = length - 1; n >= 0; n--)
            buffer.append((byte) (value >>> (8 * n)));
    }

    protected int readUnsigned(int length) throws CryptoException2 {
        // Bounds are checked before offset moves, so a short body leaves offset unchanged.
        if (offset + length > body.length)
            throw new CryptoException2(447, "No more data.");
        int value = 0;
        for (int n = 0; n < length; n++)
            value = value << 8 | (body[offset++] & 0xff);
        return value;
    }

    /**
     * Appends length octets of the body to target; -1 takes the rest.
     */
    protected void readContents(Asn1Buffer target, int length) throws CryptoException2 {
        if (length < 0)
            length = body.length - offset;
        if (offset + length > body.length)
            throw new CryptoException2(447, "No more data.");
        target.appendBytes(Arrays.copyOfRange(body, offset, offset + length), length);
        offset += length;
    }

    /**
     * Starts builder with the subpacket's type.
     */
    @Override
    public String toString() {
        // builder is shared and cleared here, so a subclass must append its text after calling
        // super.toString.
        builder.clear();
        builder.append("Subpacket " + tag + (critical ? " (critical)" : ""));
        return builder.getValue();
    }
}
