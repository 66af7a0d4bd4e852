package ZenraTor;

/**
 * The tagged third element of a SequenceElement; built with an inner element, it is an explicit tag
 * whose content is that element.
 */
class ThirdElementCodec extends ElementCodec {
    BaseCodec inner;

    public ThirdElementCodec() {
    }

    public ThirdElementCodec(BaseCodec inner) {
        this.inner = inner;
    }

    @Override
    public void encodeTo(ByteBuffer enc) throws CryptoException2 {
        if (inner == null) {
            super.encodeTo(enc);
            return;
        }
        ByteBuffer buf = new ByteBuffer();
        inner.encodeTo(buf);
        // The inner element is encoded first, so the tag wraps its finished bytes.
        buf.wrapWithTag(expectedTag);
        enc.write(buf.toByteArray());
    }

    @Override
    protected int decodeContent(byte[] data, int start) {
        if (inner == null)
            return super.decodeContent(data, start);
        int next = inner.decodeAt(data, start);
        // An incomplete inner element returns its end as is; only after a complete one is
        // skipEndOfContents applied.
        if (!inner.complete)
            return next;
        return skipEndOfContents(data, next);
    }
}
