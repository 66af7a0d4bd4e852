/*
 * Encodes and decodes a pair of elements as one tagged record whose tag defaults to 48 (0x30).
 * Encoding writes both elements into a scratch buffer before wrapping, so the total length is
 * known first. Decoding reads the two elements strictly in order.
 */
package ZenraTor;

class CompositeRecord extends BaseCodec
{
    ElementCodec first;
    ElementCodec second;
    
    public CompositeRecord() {
        this.first = new ElementCodec();
        this.second = new ElementCodec();
        this.expectedTag = 48;
    }
    
    @Override
    public void encodeTo(final ByteBuffer out) throws CryptoException2 {
        final ByteBuffer inner = new ByteBuffer();
        this.first.encodeTo(inner);
        this.second.encodeTo(inner);
        inner.wrapWithTag(this.expectedTag);
        out.write(inner.toByteArray());
    }
    
    @Override
    protected int decodeContent(final byte[] array, int n) {
        n = this.first.decodeAt(array, n);
        if (!this.first.complete) {
            return n;
        }
        n = this.second.decodeAt(array, n);
        if (!this.second.complete) {
            return n;
        }
        return this.skipEndOfContents(array, n);
    }
}
