package ZenraTor;

/**
 * A signature algorithm with key generation and key agreement.
 */
interface SignatureScheme {
    /**
     * Sets the key that sign, verify and derive use.
     */
    void init(KeyMaterial key) throws CryptoException;

    void reset();

    KeyMaterial getParams();

    void setOption(int option);

    byte[] sign(byte[] message) throws CryptoException;

    boolean verify(byte[] message, byte[] signature) throws CryptoException;

    /**
     * withContext says whether context enters the signature.
     */
    byte[] sign(byte[] message, boolean withContext, byte[] context) throws CryptoException;

    boolean verify(byte[] message, byte[] signature, boolean withContext, byte[] context) throws CryptoException;

    /**
     * This form takes the hash as an id, and the next one takes it by name.
     */
    byte[] derive(KeyMaterial peer, int hash, byte[] algorithmId, byte[] partyU, byte[] partyV) throws CryptoException;

    byte[] derive(KeyMaterial peer, String hash, byte[] algorithmId, byte[] partyU, byte[] partyV, byte[] suppPublic, byte[] suppPrivate) throws CryptoException;
}
