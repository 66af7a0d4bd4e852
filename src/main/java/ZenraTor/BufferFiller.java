package ZenraTor;

import java.io.IOException;

/**
 * Refills the bits of a BitInputStream when they run out.
 */
interface BufferFiller
{
    /**
     * This is called once the stream's bits run out, and read failures surface as IOException.
     */
    void fill() throws IOException;
}
