package ZenraTor;

/**
 * An element of any tag; it keeps the tag it reads, so its content is written back as read.
 */
class ElementCodec extends BaseCodec {

    public ElementCodec() {
        // Any tag is accepted while decoding.
        checkTag = false;
    }

    @Override
    public int decodeAt(byte[] data, int start) throws CryptoException2 {
        int next = super.decodeAt(data, start);
        // The tag is kept only once a whole element has been read, never from partial data.
        if (complete)
            acceptTag();
        return next;
    }
}
