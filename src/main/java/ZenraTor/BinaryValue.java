package ZenraTor;

/**
 * A binary (LOB) value that a LobOutputStream writes to.
 */
interface BinaryValue
{
    byte[] getBytes();

    /**
     * Replaces the whole value at once; the interface offers no partial update.
     */
    void setBytes(byte[] bytes);
}
