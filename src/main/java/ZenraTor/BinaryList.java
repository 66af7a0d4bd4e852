package ZenraTor;

/**
 * A list of byte[] elements.
 */
class BinaryList extends ObjectList {
    /**
     * Throws ClassCastException if the element at i is not a byte array.
     */
    public byte[] getBytes(int i) {
        return (byte[]) items.get(i);
    }
}
