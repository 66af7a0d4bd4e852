/*
 * Encodes its elements as one tagged sequence: each is encoded into a scratch buffer in list
 * order, then the buffer is wrapped with the tag and written out.
 */
package ZenraTor;

/**
 * ContentInfos
 */
class ContentInfosSequence extends  ContentInfosBase {
    
    public ContentInfosSequence() {
        expectedTag = 0x30;
    }

    @Override
    public void encodeTo(ByteBuffer content) throws CryptoException2 {
        ByteBuffer buf = new ByteBuffer();

        for (int i = 0; i < elements.size(); i++) {
            // A non-ElementCodec element aborts before anything reaches content.
            if ( elements.get(i) instanceof ElementCodec) 
            {  elements.get(i).encodeTo(buf); } else {throw new CryptoException2( 222, "Type validation error in ContentInfos.");}  
        }

        // wrap the encoded elements with the sequence tag
        buf.wrapWithTag(expectedTag);
        content.write(buf.toByteArray());
    }

    @Override
    protected BaseCodec createElement() {
        return new ElementCodec();
    }


}
