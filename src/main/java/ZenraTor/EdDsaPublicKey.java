/*
 * Wraps raw EdDSA public key bytes and their parameter spec as a PublicKey. The encoded form pairs
 * the curve's OID with the raw bytes in a PublicKeyInfo, while equality and hashing use the bytes
 * alone.
 */
package ZenraTor;

import java.security.PublicKey;

class EdDsaPublicKey implements PublicKey {
    private EdDSAParameterSpec params;
    private byte[] keyBytes;

    public EdDsaPublicKey(byte[] keyBytes, EdDSAParameterSpec params) {
        this.params = params;
        this.keyBytes = keyBytes;
    }

    /**
     * Null key bytes report 0 bits; otherwise eight per byte, so 32 bytes gives 256.
     */
    public int getKeyBitLength() {
        return (this.keyBytes == null) ? 0 : (this.keyBytes.length * 8);
    }

    @Override
    public byte[] getEncoded() {
        PublicKeyInfo asn1dto = new PublicKeyInfo();
        // The OID comes from the parameter spec's algorithm name, so params must be non-null here.
        asn1dto.algorithm = EdDsaKeyData.getOidForCurve(this.params.getAlgorithm());
        asn1dto.keyData = this.keyBytes;
        return asn1dto.encode();
    }

    public EdDSAParameterSpec getParams() {
        return this.params;
    }

    public byte[] getKeyBytes() {
        return this.keyBytes;
    }

    @Override
    public String getAlgorithm() {
        return "EdDSA";
    }

    @Override
    public String getFormat() {
        return "";
    }

    @Override
    public boolean equals(Object key) {
        if (!(key instanceof EdDsaPublicKey)) {
            return false;
        }
        EdDsaPublicKey pk = (EdDsaPublicKey) key;
        // Parameter specs are not compared, so equal bytes under different parameters count as
        // equal keys.
        return java.util.Arrays.equals(this.getKeyBytes(), pk.getKeyBytes());
    }

    /**
     * Hashes the raw key bytes, so keys that are equal hash alike.
     */
    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(this.keyBytes);
    }

}
