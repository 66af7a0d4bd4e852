package ZenraTor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * A ByteSink that writes to an OutputStream; its IOExceptions are rethrown unchecked.
 */
class OutputStreamSink
    implements ByteSink
{
    private OutputStream out;
    /**
     * When set, each write is flushed at once; writeRaw never flushes.
     */
    private boolean syncFlag;

    OutputStreamSink(OutputStream out, CodecLibrary lib)
    {
        this.out = out;
    }

    @Override
    public void write(byte[] data, int offset, int length)
    {
        writeRaw(data, offset, length);
        if (syncFlag) {
            flush();
        }
    }

    @Override
    public void writeRaw(byte[] data, int offset, int length)
    {
        try {
            out.write(data, offset, length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void writeByte(int value)
    {
        // Goes through writeRaw, so it is not flushed even with the sync flag; only the low 8 bits
        // are kept, so 0x1FF writes 0xFF.
        writeRaw(new byte[] { (byte) value }, 0, 1);
    }

    @Override
    public void flush()
    {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void close()
    {
        // Closes the wrapped stream too; the sink owns it.
        try {
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void setSyncFlag(boolean flag)
    {
        syncFlag = flag;
    }

    @Override
    public void setListener(SinkListener listener)
    {
    }
}
