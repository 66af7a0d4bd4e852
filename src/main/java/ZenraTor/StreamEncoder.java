package ZenraTor;

import java.util.zip.Deflater;

/**
 * Raw deflate (RFC 1951, no zlib wrapper) of the bytes it is given; the compressed bytes go to the
 * sink's write, raw values to its writeRaw.
 */
class StreamEncoder
{
    private ByteSink sink;
    /**
     * The true flag gives raw deflate with no zlib header or checksum.
     */
    private Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
    private byte[] out = new byte[4096];

    StreamEncoder(ByteSink sink)
    {
        this.sink = sink;
    }

    void encode(int value)
    {
        encode(new byte[] { (byte) value }, 0, 1);
    }

    void encode(byte[] data, int offset, int length)
    {
        deflater.setInput(data, offset, length);
        // Deflate until all input is taken, so the caller may reuse data once encode returns.
        while (!deflater.needsInput()) {
            drain(Deflater.NO_FLUSH);
        }
    }

    /**
     * Emits all input so far, ending on a byte boundary (a sync flush).
     */
    void flush()
    {
        // A full buffer means more output may be waiting, so drain again until a call returns less
        // than out.length.
        while (drain(Deflater.SYNC_FLUSH) == out.length) {
        }
    }

    void finish()
    {
        deflater.finish();
        while (!deflater.finished()) {
            drain(Deflater.NO_FLUSH);
        }
        // Releases the deflater, so this encoder cannot be used after finish.
        deflater.end();
    }

    /**
     * Writes the value as 4 bytes, low byte first.
     */
    void writeRaw(int value)
    {
        // For example, 0x01020304 is written as 04 03 02 01. Input not yet drained can still be
        // held in the deflater, so flush first if these bytes must follow it.
        byte[] b = { (byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24) };
        sink.writeRaw(b, 0, 4);
    }

    private int drain(int flushMode)
    {
        int n = deflater.deflate(out, 0, out.length, flushMode);
        if (n > 0) {
            sink.write(out, 0, n);
        }
        return n;
    }
}
