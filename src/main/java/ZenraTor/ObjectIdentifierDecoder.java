package ZenraTor;

/**
 * OBJECT IDENTIFIER (tag 6); decoding fills oid with the dotted form, e.g. "1.2.840.113549.1.1.11".
 */
class ObjectIdentifierDecoder extends BaseCodec {
    String oid = "";

    public ObjectIdentifierDecoder() {
        expectedTag = 6;
    }

    @Override
    protected void onDecoded() {
        StringBuilder text = new StringBuilder();
        long arc = 0;
        for (int i = 0; i < content.length; i++) {
            arc = arc << 7 | (content[i] & 0x7f);
            if ((content[i] & 0x80) != 0)
                continue;
            // The first subidentifier holds the first two arcs as 40 * first + second.
            if (text.length() == 0) {
                int first = (int) Math.min(arc / 40, 2);
                text.append(first).append('.').append(arc - 40L * first);
            } else {
                text.append('.').append(arc);
            }
            arc = 0;
        }
        oid = text.toString();
    }
}
