package ZenraTor;

import java.io.IOException;
import java.io.InputStream;

class LimitedSkipInputStream extends InputStream {

    private InputStream input;
    private long remaining;

    private IOException skipError = null;

    private boolean closeUnderlying = true;
    
    LimitedSkipInputStream(InputStream io, long skip, long limit, boolean first) {
        input = io;

        try {
            // A skip that meets the end of the stream is recorded instead of thrown, so construction
            // never fails; the error surfaces on the first read.
            input.skipNBytes(skip);
        } catch (IOException e) {
            skipError = e;
        }

        remaining = limit;
        closeUnderlying = first;
    }


    @Override
    public int read() throws IOException {
        if (skipError != null) {
            throw skipError;
        }

        // -1 means no limit
        if (remaining == -1) {
            return input.read();
        } else if (remaining > 0) {
            remaining--;
            return input.read();
        } else {
            return -1;
        }
    }

    
    @Override
    public void close() throws IOException {
        // Only the instance built with first set closes the shared stream, so several views can
        // share one input.
        if (closeUnderlying) {
            input.close();
        }
    }
}
