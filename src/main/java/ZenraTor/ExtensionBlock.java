/*
 * Encodes and decodes a sequence of three leading elements, then an optional element tagged 161, a
 * plain element, and an optional element tagged 162. Whether each optional part is present is
 * decided during decoding by reading the byte where it would start. The two parsed flags record
 * that this check has already been made, so repeated decodeContent calls do not repeat it.
 * Encoding writes only the optional parts marked present, and wraps all the content in
 * expectedTag.
 */
package ZenraTor;

class ExtensionBlock extends SequenceElement
{
    SetOfAttributeValues tagged161Extension;
    ElementCodec plainExtension;
    ElementCodec tagged162Extension;
    /**
     * Set once the byte at the 161 position has been inspected. After that, decodeContent trusts
     * tagged161Extension's present flag instead of checking again.
     */
    private boolean tag161Parsed;
    private boolean tag162Parsed;

    public ExtensionBlock() {
        this.tagged161Extension = new SetOfAttributeValues();
        this.plainExtension = new ElementCodec();
        this.tagged162Extension = new ElementCodec();
        this.tag161Parsed = false;
        this.tag162Parsed = false;
        // Both optional parts start absent. They become present only when decoding finds their tag
        // or a caller marks them present.
        this.tagged161Extension.setPresent(false);
        this.tagged161Extension.expectedTag = 161;
        this.tagged162Extension.setPresent(false);
        this.tagged162Extension.expectedTag = 162;
    }
    
    public ExtensionBlock(final BaseCodec source) {
        // Same setup as the no-argument constructor, after handing source to SequenceElement.
        super(source);
        this.tagged161Extension = new SetOfAttributeValues();
        this.plainExtension = new ElementCodec();
        this.tagged162Extension = new ElementCodec();
        this.tag161Parsed = false;
        this.tag162Parsed = false;
        this.tagged161Extension.setPresent(false);
        this.tagged161Extension.expectedTag = 161;
        this.tagged162Extension.setPresent(false);
        this.tagged162Extension.expectedTag = 162;
    }
    
    @Override
    public void encodeTo(final ByteBuffer out) throws CryptoException2 {
        final ByteBuffer content = new ByteBuffer();
        this.firstElement.encodeTo(content);
        this.secondElement.encodeTo(content);
        this.thirdElement.encodeTo(content);
        if (this.tagged161Extension.isPresent()) {
            // The tag is set again right before encoding, so the written tag is always 161 even if
            // it was changed earlier.
            this.tagged161Extension.setTag(161);
            this.tagged161Extension.encodeTo(content);
        }
        this.plainExtension.encodeTo(content);
        if (this.tagged162Extension.isPresent()) {
            this.tagged162Extension.setTag(162);
            this.tagged162Extension.encodeTo(content);
        }
        content.wrapWithTag(this.expectedTag);
        out.write(content.toByteArray());
    }
    
    @Override
    protected int decodeContent(final byte[] array, int decodeAt) {
        decodeAt = this.firstElement.decodeAt(array, decodeAt);
        // Each required element must be complete before the next is tried. Otherwise the offset
        // reached so far is returned.
        if (!this.firstElement.complete) {
            return decodeAt;
        }
        decodeAt = this.secondElement.decodeAt(array, decodeAt);
        if (!this.secondElement.complete) {
            return decodeAt;
        }
        decodeAt = this.thirdElement.decodeAt(array, decodeAt);
        if (!this.thirdElement.complete) {
            return decodeAt;
        }
        if (!this.tag161Parsed) {
            // When input ends right after the third element, the 161 check is left undone. The
            // offset returned then equals the array length.
            if (decodeAt >= array.length) {
                return decodeAt;
            }
            // The flag set inside readTag161 means a later call skips straight to the present
            // check below.
            this.readTag161(array, decodeAt);
        }
        if (this.tagged161Extension.isPresent()) {
            decodeAt = this.tagged161Extension.decodeAt(array, decodeAt);
        }
        decodeAt = this.plainExtension.decodeAt(array, decodeAt);
        if (!this.plainExtension.complete) {
            return decodeAt;
        }
        // The 162 part is looked for only when bytes remain after the plain element. At end of
        // input it stays in whatever presence state it already had.
        if (decodeAt < array.length) {
            if (!this.tag162Parsed) {
                this.readTag162(array, decodeAt);
            }
            if (this.tagged162Extension.isPresent()) {
                decodeAt = this.tagged162Extension.decodeAt(array, decodeAt);
            }
        }
        // The final offset is whatever skipEndOfContents returns after the last decoded part.
        decodeAt = this.skipEndOfContents(array, decodeAt);
        return decodeAt;
    }
    
    protected void readTag161(final byte[] array, final int offset) {
        // Only an exact value of 161 at this offset marks the part present; any other value marks
        // it absent.
        if (this.readUnsigned(array, offset) == 161) {
            this.tagged161Extension.setPresent(true);
        }
        else {
            this.tagged161Extension.setPresent(false);
        }
        this.tag161Parsed = true;
    }
    
    protected void readTag162(final byte[] array, final int offset) {
        if (this.readUnsigned(array, offset) == 162) {
            this.tagged162Extension.setPresent(true);
        }
        else {
            this.tagged162Extension.setPresent(false);
        }
        this.tag162Parsed = true;
    }
}
