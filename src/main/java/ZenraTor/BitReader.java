package ZenraTor;

/**
 * Reads bits from a byte array, most significant bit first.
 */
class BitReader
{
    private byte[] data;
    private int bitPos;

    BitReader(byte[] data)
    {
        this.data = data;
    }

    boolean isEmpty()
    {
        return bitPos >= data.length * 8;
    }

    /**
     * Returns the next count bits (at most 31) as a number, or -1 when fewer are left.
     */
    int readBits(int count)
    {
        // A short read leaves the position where it was.
        if (bitPos + count > data.length * 8) {
            return -1;
        }
        int value = 0;
        for (int i = 0; i < count; i++, bitPos++) {
            // Bit 0 of the stream is the top bit of byte 0. Example: reading 3 bits from {0xA0}
            // gives 5.
            value = (value << 1) | ((data[bitPos >> 3] >> (7 - (bitPos & 7))) & 1);
        }
        return value;
    }
}
