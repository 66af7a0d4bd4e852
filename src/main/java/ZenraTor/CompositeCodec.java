package ZenraTor;

class CompositeCodec extends BaseCodec {
    HeaderCodec headerCodec = new HeaderCodec();
    ElementCodec bodyCodec = new ElementCodec();
    public CompositeCodec() {
        expectedTag = 48;
    }
    @Override
    public void encodeTo(ByteBuffer buf) throws CryptoException2 {
        // Header and body are encoded into a scratch buffer first, so that wrapWithTag closes that
        // buffer and only the finished bytes are written to the caller's buffer.
        ByteBuffer buffer = new ByteBuffer();
        headerCodec.encodeTo(buffer);
        bodyCodec.encodeTo(buffer);
        buffer.wrapWithTag(expectedTag);
        buf.write(buffer.toByteArray());
    }
    @Override
    protected int decodeContent(byte[] buf, int pos) {
        pos = headerCodec.decodeAt(buf, pos);
        // Stops at the header's end position when the header is incomplete, so the body is never
        // read from a partial header.
        if (!headerCodec.complete) return pos;

        pos = bodyCodec.decodeAt(buf, pos);
        if (!bodyCodec.complete) return pos;

        // Both parts must be complete before the end-of-contents marker is consumed.
        return skipEndOfContents(buf, pos);
    }
}
