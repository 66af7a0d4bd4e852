/*
 * Decodes and encodes a DER SET (tag 0x31) whose elements are all CompositeCodec values, also
 * keeping the tag-and-length header and the raw content bytes of the first decode.
 */
package ZenraTor;

class SetOfAttributeValues extends ContentInfosBase {

    // Raw bytes of the first length field found.
    byte[] lengthBytes = null;

    public SetOfAttributeValues() {
        super();
        expectedTag = 0x31;
    }

    @Override
    public int decodeAt(byte[] buf, int offset) throws CryptoException2 {
        final int len = super.decodeAt(buf, offset);
        // Only the first decode that knows its length stores a header. A long form such as 0x82
        // means two length octets follow, so four bytes are kept: tag, 0x82 and both octets; a
        // short form keeps just tag and length.
        if (lengthKnown && lengthBytes == null) {
            int firstLengthByte = buf[offset + 1] & 0xFF;
            if ((firstLengthByte & 0x80) > 0) { // 1xxx0000 identifies long length
                int octetsInLength = firstLengthByte & (~0x80);
                lengthBytes = new byte[2 + octetsInLength];
                for (int i = 0; i < lengthBytes.length; i++) {
                    lengthBytes[i] = buf[offset + i];
                }
            } else { // short length
                lengthBytes = new byte[]{buf[offset], buf[offset + 1]};
            }
        }
        return len;
    }

    @Override
    public void encodeTo(ByteBuffer dst) throws CryptoException2 {
        final ByteBuffer b1 = new ByteBuffer();

        for (int i = 0; i < elements.size(); i++) {
            // Each element is checked and encoded into a temporary buffer, which is then wrapped
            // with the SET tag and written out.
            if (!(elements.get(i) instanceof CompositeCodec)) {
                throw new CryptoException2(222, "Type validation error in SetOfAttributeValues.");
            }
            elements.get(i).encodeTo(b1);
        }
        b1.wrapWithTag(expectedTag);
        dst.write(b1.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] buf, int offset) {
        // The raw content is copied before the parent decodes the elements.
        this.content = CodecUtils.copyRange(buf, offset, contentLength);
        return super.decodeContent(buf, offset);
    }

    @Override
    protected BaseCodec createElement() {
        return new CompositeCodec();
    }

}
