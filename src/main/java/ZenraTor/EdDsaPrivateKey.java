package ZenraTor;

import java.security.PrivateKey;

/**
 * Holds the raw private key bytes, the public key, curve name and parameters as given; none of them
 * are copied.
 */
class EdDsaPrivateKey implements PrivateKey {
    private byte[] keyBytes;
    private byte[] publicKey;
    private String curve;
    private EdDSAParameterSpec params;

    /**
     * Construct a key from its components.
     */
    public EdDsaPrivateKey(byte[] keyBytes, byte[] publicKey, String curve, EdDSAParameterSpec params) {
        this.params = params;
        this.keyBytes = keyBytes;
        this.publicKey = publicKey;
        this.curve = curve;
    }

    public int getKeySize() {
        // Size in bits is the byte length times eight, e.g. 32 bytes gives 256; a null array gives
        // 0.
        return (keyBytes == null) ? 0 : (keyBytes.length *8);
    }

    @Override
    public byte[] getEncoded() {
        // Encode the algorithm identifier together with the key bytes
        Pkcs8KeyInfo pki = new Pkcs8KeyInfo();
        // Relies on params being non-null; the algorithm identifier comes from the parameters, not
        // from the curve field.
        pki.algorithm = EdDsaKeyData.getOidForCurve(params.getAlgorithm());
        pki.privateKey = keyBytes;
        pki.publicKey = publicKey;
        return pki.encode();
    }


    @Override
    public String getAlgorithm() {
        return "EdDSA";
    }

    @Override
    public String getFormat() {
        return "";
    }

    /**
     * Returns the public key as given.
     */
    public byte[] getPublicKey() {
        return publicKey;
    }

    public EdDSAParameterSpec getParams() {
        return params;
    }
}
