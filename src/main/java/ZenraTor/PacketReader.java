package ZenraTor;

/**
 * Reads big-endian values from a byte array.
 */
class PacketReader
{
    private java.nio.ByteBuffer data;

    PacketReader(byte[] data)
    {
        // ByteBuffer is big-endian by default; reads advance from offset 0.
        this.data = java.nio.ByteBuffer.wrap(data);
    }

    int readInt()
    {
        return data.getInt();
    }

    byte[] readBytes(int length)
    {
        byte[] bytes = new byte[length];
        // Fewer than length bytes left throws BufferUnderflowException.
        data.get(bytes);
        return bytes;
    }
}
