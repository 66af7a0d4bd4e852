/*
 * Accepts slices of a byte array for writing and reports the current write position.
 */
package ZenraTor;

interface BinaryChannel
    {
    void write(byte [] i_buff, int i_index, int i_len);
    long getPosition();
    }
