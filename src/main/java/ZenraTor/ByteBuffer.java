package ZenraTor;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * DER writer: elements are written one after another; wrapWithTag puts a tag and a definite length
 * around everything written so far.
 */
class ByteBuffer extends ByteArrayOutputStream {

    /**
     * The override drops the IOException of OutputStream.write(byte[]), so callers need not catch
     * it.
     */
    @Override
    public void write(byte[] data) {
        write(data, 0, data.length);
    }

    public void writePrimitive(byte[] content, int tag) {
        write(tag);
        int length = content.length;
        if (length < 0x80) {
            write(length);
        } else {
            // In long form, the first octet gives the number of length octets, then the length
            // follows big-endian. 300 needs 9 bits, so 2 octets: 82 01 2C.
            int count = (32 - Integer.numberOfLeadingZeros(length) + 7) / 8;
            write(0x80 | count);
            // write(int) keeps only the low 8 bits, so no mask is needed.
            for (int n = count - 1; n >= 0; n--)
                write(length >>> (8 * n));
        }
        write(content);
    }

    // Two's complement in the fewest octets: -129 gives FF 7F.
    public void writeInteger(int value, int tag) {
        writePrimitive(BigInteger.valueOf(value).toByteArray(), tag);
    }

    /**
     * Everything written so far becomes one element's content, so nesting is built from the inside
     * out.
     */
    public void wrapWithTag(int tag) {
        byte[] content = toByteArray();
        reset();
        writePrimitive(content, tag);
    }

    public EncodedData toEncoded() {
        return new EncodedData(toByteArray());
    }
}
