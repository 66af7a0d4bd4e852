package ZenraTor;

import java.security.PrivateKey;

/**
 * Holds the raw key bytes, seed, curve name and parameters as given; none of them are copied.
 */
class EdDsaPrivateKey implements PrivateKey {
    private byte[] keySize;
    private byte[] seed;
    private String curve;
    private EdDSAParameterSpec params;

    /**
     * Construct a key from its components.
     */
    public EdDsaPrivateKey(byte[] keySize, byte[] seed, String curve, EdDSAParameterSpec params) {
        this.params = params;
        this.keySize = keySize;
        this.seed = seed;
        this.curve = curve;
    }

    public int getKeySize() {
        // Size in bits is the byte length times eight, e.g. 32 bytes gives 256; a null array gives
        // 0.
        return (keySize == null) ? 0 : (keySize.length *8);
    }

    @Override
    public byte[] getEncoded() {
        // Encode the algorithm identifier together with the key bytes
        Pkcs8KeyInfo pki = new Pkcs8KeyInfo();
        // Relies on params being non-null; the algorithm identifier comes from the parameters, not
        // from the curve field.
        pki.algorithm = EdDsaKeyData.getOidForCurve(params.getAlgorithm());
        pki.privateKey = keySize;
        pki.seed = seed;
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
     * Returns the seed field as given.
     */
    public byte[] getSeed() {
        return seed;
    }

    public EdDSAParameterSpec getParams() {
        return params;
    }
}
