package ZenraTor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output of a TransformTask.
 */
class TaskOutput
{
    private OutputStream sink;

    TaskOutput(OutputStream sink)
    {
        this.sink = sink;
    }

    void write(byte[] buffer, int offset, int length) throws CryptoException2
    {
        try
        {
            // An IOException is rethrown wrapped in CryptoException2.
            sink.write(buffer, offset, length);
        }
        catch (IOException ex)
        {
            throw new CryptoException2(ex);
        }
    }

    OutputStream getSink()
    {
        return sink;
    }
}
