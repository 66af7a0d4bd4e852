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
            // Each octet adds 7 bits; a set top bit means more octets follow.
            arc = arc << 7 | (content[i] & 0x7f);
            if ((content[i] & 0x80) != 0)
                continue;
            // The first subidentifier holds the first two arcs as 40 * first + second.
            if (text.length() == 0) {
                // The first arc is capped at 2, so 0x88 0x37 is 1079 and decodes as 2.999.
                int first = (int) Math.min(arc / 40, 2);
                text.append(first).append('.').append(arc - 40L * first);
            } else {
                text.append('.').append(arc);
            }
            // A completed subidentifier resets the accumulator for the next one.
            arc = 0;
        }
        // Empty content leaves oid empty.
        oid = text.toString();
    }

    /**
     * The content octets of a dotted OID: the first two arcs as 40 * first + second, then each arc
     * in base 128, high groups first with the top bit set.
     */
    static byte[] encode(String oid) {
        String[] arcs = oid.split("\\.");
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Starts at 1 because arcs 0 and 1 share the first subidentifier, e.g. 1.2 gives 42
        // (0x2A); a single arc gives no octets.
        for (int i = 1; i < arcs.length; i++) {
            long arc = i == 1 ? 40 * Long.parseLong(arcs[0]) + Long.parseLong(arcs[1]) : Long.parseLong(arcs[i]);
            // Starts at the highest 7-bit group: 113549 has 17 bits, so shifts 14, 7 and 0 give
            // 0x86 0xF7 0x0D; 0 gives one octet 0x00.
            for (int shift = (63 - Long.numberOfLeadingZeros(arc | 1)) / 7 * 7; shift >= 0; shift -= 7)
                out.write((int) (arc >>> shift) & 0x7f | (shift > 0 ? 0x80 : 0));
        }
        return out.toByteArray();
    }
}
