/*
 * Holds a typed byte payload that serializes as an int kind, an int length and then the bytes.
 */
package ZenraTor;

class ValueBlock {
    public int kind = 0;
    public byte[] data = SharedConstants.EMPTY_BYTES;

    ValueBlock(PacketReader input) {
        this.kind = input.readInt();
        // The length prefix must be read before the bytes, matching the order serialize writes
        // them.
        this.data = input.readBytes(input.readInt());
    }

    public ValueBlock() {
        this.kind = 0;
    }

    public ValueBlock(int kind, byte[] data) {
        this.kind = kind;
        this.data = data;
    }

    public byte[] serialize() {
        PacketWriter dout = new PacketWriter( );
        dout.writeInt(kind);
        // Null data is written as length 0 with no bytes following.
        int size = data == null ? 0 : data.length;
        dout.writeInt(size);
        if (size > 0)
            dout.writeBytes(data);
        return dout.toByteArray();
    }

}
