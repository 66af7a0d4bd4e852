package ZenraTor;

import java.io.OutputStream;

/**
 * Where a SegmentedOutputStream puts its segments: the caller hands it in.
 */
interface SegmentStore
{
    /**
     * Opens a segment; a null stream means its bytes reach the store only through writeSegment.
     */
    OutputStream putSegment(int segment, Object descriptor);

    /**
     * Records the CRC32 of a segment once all its bytes are written.
     */
    void putCrc(int segment, long crc);

    /**
     * Takes length bytes of data from offset. Used for a segment whose putSegment returned null.
     */
    void writeSegment(int segment, byte[] data, int offset, int length);
}
