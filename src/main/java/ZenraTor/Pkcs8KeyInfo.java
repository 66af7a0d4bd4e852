package ZenraTor;

/**
 * PKCS#8 PrivateKeyInfo (RFC 5958): version, AlgorithmIdentifier, the private key wrapped in an
 * OCTET STRING; with publicKey given it is version 2 and ends with it as [1].
 */
class Pkcs8KeyInfo {
    String algorithm;
    byte[] privateKey;
    byte[] publicKey;

    byte[] encode() {
        ByteBuffer out = new ByteBuffer();
        // Tag 2 INTEGER; version 0 is v1, and 1 is v2, which the public key needs.
        out.writeInteger(publicKey == null ? 0 : 1, 2);
        PublicKeyInfo.writeAlgorithm(out, algorithm);
        ByteBuffer key = new ByteBuffer();
        // The key is an OCTET STRING inside the outer OCTET STRING, as RFC 8410 writes
        // CurvePrivateKey.
        key.writePrimitive(privateKey, 4);
        out.writePrimitive(key.toByteArray(), 4);
        if (publicKey != null)
            out.writePrimitive(PublicKeyInfo.bitString(publicKey), 0x81);
        out.wrapWithTag(0x30);
        return out.toByteArray();
    }
}
