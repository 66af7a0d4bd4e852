/*
 * Encodes and decodes a tagged structure made of an object-identifier header followed by a trailer
 * element. Encoding writes both into a scratch buffer, then wraps it with the expected tag.
 * Decoding reads the header, then the trailer, and stops at whichever is incomplete.
 */
package ZenraTor;

class PacketCodec extends BaseCodec
{
    ObjectIdentifierDecoder header;
    BaseCodec trailer;
    
    public PacketCodec() {
        this.header = new ObjectIdentifierDecoder();
        this.trailer = new BaseCodec();
        this.expectedTag = 48;
        // The trailer is decoded without checking its tag.
        this.trailer.setCheckTag(false);
    }
    
    @Override
    public void encodeTo(final ByteBuffer out) throws CryptoException2 {
        final ByteBuffer inner = new ByteBuffer();
        this.header.encodeTo(inner);
        this.trailer.encodeTo(inner);
        inner.wrapWithTag(this.expectedTag);
        out.write(inner.toByteArray());
    }
    
    @Override
    protected int decodeContent(final byte[] array, final int n) {
        // If the header is incomplete, the offset it reached is returned and the trailer is left
        // untouched.
        final int afterHeader = this.header.decodeAt(array, n);
        if (!this.header.complete) {
            return afterHeader;
        }
        final int afterTrailer = this.trailer.decodeAt(array, afterHeader);
        if (!this.trailer.complete) {
            return afterTrailer;
        }
        this.trailer.acceptTag();
        return this.skipEndOfContents(array, afterTrailer);
    }
}
