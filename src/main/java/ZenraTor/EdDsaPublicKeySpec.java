package ZenraTor;

import java.security.spec.X509EncodedKeySpec;

/**
 * A raw EdDSA public key in its X.509 encoding, so a provider's KeyFactory takes it.
 */
class EdDsaPublicKeySpec extends X509EncodedKeySpec {
    EdDsaPublicKeySpec(byte[] publicKey, EdDSAParameterSpec spec) {
        // Only the encoded bytes are kept. The key object is dropped after encoding.
        super(new EdDsaPublicKey(publicKey, spec).getEncoded());
    }
}
