/*
 * Encodes and decodes an element tagged 0x30 whose content is three sub-elements in fixed order.
 * The third sub-element's tag depends on which constructor was used.
 */
package ZenraTor;

/**
 * Derived class implementing the SEQUENCE element.
 * @see ThirdElementCodec
 **/

class SequenceElement extends BaseCodec {

    /**
     * Constructor
     **/
    public SequenceElement() {
        expectedTag = 0x30;

        thirdElement = new ThirdElementCodec();
        thirdElement.setTag(0x80);
    }

    /**
     * Constructor
     **/
    public SequenceElement(BaseCodec sequenceSpec) {
        expectedTag = 0x30;

        // Builds the third element from the given spec and tags it 0xa0, unlike the 0x80 tag set
        // by the no-argument constructor.
        thirdElement = new ThirdElementCodec(sequenceSpec);
        thirdElement.setTag(0xa0);
    }

    /**
     * Encode the element tag and its contents.
     **/
    @Override
    public void encodeTo(ByteBuffer outbuf) throws CryptoException2 {

        // Encode the sub-elements into their own buffer
        ByteBuffer contentBuf = new ByteBuffer();

        // Encoding order must match the order decodeContent reads the sub-elements.
        firstElement.encodeTo(contentBuf);
        secondElement.encodeTo(contentBuf);
        thirdElement.encodeTo(contentBuf);

        // Output the encoded contents
        contentBuf.wrapWithTag(expectedTag);
        // The contents are built in their own buffer so wrapWithTag applies to all three together
        // before they reach outbuf.
        outbuf.write(contentBuf.toByteArray());
    }

    /**
     * Decode the element contents.
     **/
    @Override
    protected int decodeContent(byte[] buf, int nextpos) {

        // Each step stops at the first incomplete sub-element and returns the position reached,
        // leaving later elements undecoded.
        nextpos = firstElement.decodeAt(buf, nextpos);
        if (!firstElement.complete) {
            return nextpos;
        }

        nextpos = secondElement.decodeAt(buf, nextpos);
        if (!secondElement.complete) {
            return nextpos;
        }

        nextpos = thirdElement.decodeAt(buf, nextpos);
        if (!thirdElement.complete) {
            return nextpos;
        }

        // End-of-contents is skipped only once all three sub-elements are complete.
        nextpos = skipEndOfContents(buf, nextpos);
        return nextpos;
    }

    /**
     * These initializers run before either constructor body, so the first two sub-elements always
     * exist.
     */
    ElementCodec firstElement = new ElementCodec();
    ElementCodec secondElement = new ElementCodec();
    ThirdElementCodec thirdElement;
}
