package ZenraTor;

/**
 * A signature algorithm that is given its keys; sign and verify name the hash (empty for SHA-256).
 */
interface Signer {
    void setKey(KeyMaterial key) throws CryptoException;

    KeyMaterial getKey();

    void reset();

    byte[] sign(byte[] message, String hash, int level) throws CryptoException;

    boolean verify(byte[] signature, byte[] message, String hash) throws CryptoException;
}
