package ZenraTor;

/**
 * A keyed digest: setKey, then update, then doFinal; digestLength is in bits (-1 when unknown).
 */
abstract class DigestBase {
    /**
     * Subclasses set this in bits, e.g. 256 means 32 bytes of output.
     */
    protected int digestLength;

    public abstract void setKey(byte[] key) throws CryptoException;

    public abstract void reset() throws CryptoException;

    protected abstract void update(byte[] value, int offset, int length) throws CryptoException;

    protected abstract byte[] doFinal() throws CryptoException;
}
