package ZenraTor;

/**
 * X.509 SubjectPublicKeyInfo: an AlgorithmIdentifier without parameters, then the key as a BIT
 * STRING (RFC 8410 for EdDSA).
 */
class PublicKeyInfo {
    String algorithm;
    byte[] keyData;

    byte[] encode() {
        ByteBuffer out = new ByteBuffer();
        writeAlgorithm(out, algorithm);
        out.writePrimitive(bitString(keyData), 3);
        out.wrapWithTag(0x30);
        return out.toByteArray();
    }

    static void writeAlgorithm(ByteBuffer out, String oid) {
        AlgorithmParamsCodec identifier = new AlgorithmParamsCodec();
        identifier.algorithmInfo.content = ObjectIdentifierDecoder.encode(oid);
        identifier.delegate.setPresent(false);
        identifier.encodeTo(out);
    }

    /**
     * The content of a BIT STRING: the count of unused bits (0), then the bytes.
     */
    static byte[] bitString(byte[] bytes) {
        byte[] content = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, content, 1, bytes.length);
        return content;
    }
}
