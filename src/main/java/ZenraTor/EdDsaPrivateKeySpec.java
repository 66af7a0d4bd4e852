package ZenraTor;

import java.security.spec.PKCS8EncodedKeySpec;

/**
 * A raw EdDSA private key in its PKCS#8 encoding, so a provider's KeyFactory takes it.
 */
class EdDsaPrivateKeySpec extends PKCS8EncodedKeySpec {
    EdDsaPrivateKeySpec(byte[] privateKey, EdDSAParameterSpec spec) {
        // Only the encoded bytes are kept. The key object is dropped after encoding.
        super(new EdDsaPrivateKey(privateKey, null, null, spec).getEncoded());
    }
}
