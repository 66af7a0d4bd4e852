package ZenraTor;

/**
 * An AEAD algorithm's key and nonce and the engines made from them.
 */
abstract class AeadBase {
    /**
     * Null until set; AeadCipherSpec.getEncryptor calls init while it is.
     */
    protected byte[] key;
    /**
     * Empty, not null, until setNonce is called.
     */
    protected byte[] nonce = new byte[0];

    protected abstract void init() throws CryptoException;

    public abstract void setNonce(byte[] nonce);

    public abstract BlockCipherEngine getEncryptor() throws CryptoException;

    public abstract BlockCipherEngine getDecryptor() throws CryptoException;

    public abstract BlockCipherEngine getEncryptor(byte[] key, byte[] nonce) throws CryptoException;

    public abstract BlockCipherEngine getDecryptor(byte[] key, byte[] nonce) throws CryptoException;
}
