/*
 * Buffers written bytes in an Asn1Buffer and hands them to a ChunkSink once 128 KiB (131072 bytes)
 * collect; flush sends only a nonempty buffer, close flushes first.
 */
package ZenraTor;

import java.io.IOException;
import java.io.OutputStream;

class ChunkedOutputStream
        extends OutputStream
{
    private Asn1Buffer buffer = new Asn1Buffer();
    private ChunkSink sink;

    ChunkedOutputStream(ChunkSink sink)
    {
        this.sink = sink;
    }

    @Override
    public void write(int b) throws IOException
    {
        buffer.append((byte) b);
        if (buffer.length() >= 128 * 1024) flush();
    }

    @Override
    public void write(byte[] b, int offset, int len) throws IOException
    {
        buffer.appendBytes(CodecUtils.copyRange(b, offset, len), len);
        // The whole array slice is appended before the size check, so one chunk can exceed 131072
        // bytes by up to the length of that write.
        if (buffer.length() >= 128 * 1024) flush();
    }

    @Override
    public void flush() throws IOException
    {
        if (buffer.length() > 0)
        {
            sink.send(buffer);
            buffer.clear();
        }
    }

    @Override
    public void close() throws IOException
    {
        flush();
        buffer.clear();
        sink.send(buffer); // hand the emptied buffer to the sink once more
    }
}
