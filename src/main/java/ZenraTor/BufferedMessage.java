/*
 * Encodes and decodes a two-part element: the header and then the body, nested under the tag set
 * in the constructor. Decoding can stop partway, returning the position reached while a part is
 * still incomplete.
 */
package ZenraTor;

class BufferedMessage extends BaseCodec {

    ElementCodec header = new ElementCodec();
    ElementCodec body = new ElementCodec();

    public BufferedMessage() {
        expectedTag = 0x30;
    }

    @Override
    public void encodeTo(ByteBuffer out)
            throws CryptoException2 {
        ByteBuffer tmp = new ByteBuffer();
        header.encodeTo(tmp);
        body.encodeTo(tmp);
        tmp.wrapWithTag(expectedTag);
        out.write(tmp.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] src, int pos) {

        int i = header.decodeAt(src, pos);
        if (!header.complete)
            return i;
        
        i = body.decodeAt(src,i);
        if (!body.complete)
            return i;

        return skipEndOfContents( src, i );
    }
}
