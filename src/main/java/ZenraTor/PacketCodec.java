package ZenraTor;

/**
 * Sequence codec with tag 48 that holds a header followed by a trailer, both encoded into one
 * inner buffer.
 */
class PacketCodec extends BaseCodec
{
    ObjectIdentifierDecoder header;
    BaseCodec trailer;
    
    public PacketCodec() {
        this.header = new ObjectIdentifierDecoder();
        this.trailer = new BaseCodec();
        this.expectedTag = 48;
        // The trailer does not check its own tag, so any tag is accepted in that position.
        this.trailer.setCheckTag(false);
    }
    
    @Override
    public void encodeTo(final ByteBuffer encodeBuffer) throws CryptoException2 {
        final ByteBuffer encodeBuffer2 = new ByteBuffer();
        this.header.encodeTo(encodeBuffer2);
        this.trailer.encodeTo(encodeBuffer2);
        // The inner buffer is finished before its bytes are copied, so the outer buffer gets the
        // completed content.
        encodeBuffer2.wrapWithTag(this.expectedTag);
        encodeBuffer.write(encodeBuffer2.toByteArray());
    }
    
    @Override
    protected int decodeContent(final byte[] array, final int n) {
        final int decodeAt = this.header.decodeAt(array, n);
        // On partial input, return where decoding stopped so a later call can resume; the trailer
        // is not touched until the header is complete.
        if (!this.header.complete) {
            return decodeAt;
        }
        final int decodeAt2 = this.trailer.decodeAt(array, decodeAt);
        if (!this.trailer.complete) {
            return decodeAt2;
        }
        this.trailer.acceptTag();
        return this.skipEndOfContents(array, decodeAt2);
    }
}
