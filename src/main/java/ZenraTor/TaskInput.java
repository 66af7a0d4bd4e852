package ZenraTor;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input of a TransformTask.
 */
class TaskInput
{
    private InputStream source;

    TaskInput(InputStream source)
    {
        this.source = source;
    }

    int read(byte[] buffer, int offset, int length) throws CryptoException2
    {
        try
        {
            // Returns the stream's count, -1 at end of stream. An IOException is rethrown wrapped
            // in CryptoException2.
            return source.read(buffer, offset, length);
        }
        catch (IOException ex)
        {
            throw new CryptoException2(ex);
        }
    }

    InputStream getSource()
    {
        return source;
    }
}
