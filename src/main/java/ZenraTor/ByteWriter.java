package ZenraTor;

/**
 * Receives bytes taken from a byte array.
 */
public interface ByteWriter {
    /**
     * Writes the data in given byte array.
     *
     * @param data The data to be written.
     * @param index The offset in data at which to start.
     * @param length The number of bytes of the specified buffer that need to be written.
     */
    void write(final byte[] data, final int index, final int length);
}
