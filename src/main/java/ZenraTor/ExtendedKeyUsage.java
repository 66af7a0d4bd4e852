/*
 * Encodes a list of object identifiers as one element wrapped in tag 48. When decoding, each
 * element is created as an ObjectIdentifierDecoder.
 */
package ZenraTor;

class ExtendedKeyUsage extends ContentInfosBase
{
    public ExtendedKeyUsage() {
        this.expectedTag = 48;
    }
    
    @Override
    public void encodeTo(final ByteBuffer out) throws CryptoException2 {
        final ByteBuffer content = new ByteBuffer();
        for (int i = 0; i < this.elements.size(); ++i) {
            // Any element of another type stops encoding with error code 222. Because content is a
            // separate buffer, nothing has been written to out by then.
            if (!(this.elements.get(i) instanceof ObjectIdentifierDecoder)) {
                throw new CryptoException2(222, "Type validation error in ExtKeyUsage.");
            }
            this.elements.get(i).encodeTo(content);
        }
        content.wrapWithTag(this.expectedTag);
        out.write(content.toByteArray());
    }
    
    @Override
    protected BaseCodec createElement() {
        return new ObjectIdentifierDecoder();
    }
}
