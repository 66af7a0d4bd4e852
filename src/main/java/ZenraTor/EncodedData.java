package ZenraTor;

/**
 * The bytes a ByteBuffer holds.
 */
class EncodedData {
    /**
     * The array is kept as given, not copied.
     */
    byte[] bytes;

    EncodedData(byte[] bytes) {
        this.bytes = bytes;
    }
}
