package ZenraTor;

import java.io.IOException;

/**
 * Takes the chunks of a ChunkedOutputStream; an empty chunk marks the end.
 */
interface ChunkSink
{
    /**
     * An empty chunk is the last call and marks the end.
     */
    void send(Asn1Buffer chunk) throws IOException;
}
