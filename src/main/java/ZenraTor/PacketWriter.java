package ZenraTor;

import java.io.ByteArrayOutputStream;

/**
 * Writes big-endian values into a byte array.
 */
class PacketWriter
    extends ByteArrayOutputStream
{
    void writeInt(int value)
    {
        // write keeps only the low 8 bits, so 0x01020304 goes out as 01 02 03 04.
        write(value >>> 24);
        write(value >>> 16);
        write(value >>> 8);
        write(value);
    }
}
