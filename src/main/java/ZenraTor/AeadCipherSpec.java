/*
 * Abstract base for authenticated-encryption cipher settings: it keeps an IV, associated data and
 * a tag length, and hands engine creation to two abstract factory methods that subclasses supply.
 * The encryptor paths call createEngine without associated data, while the decryptor paths call
 * createEngineWithAad with the stored associatedData. The no-argument getters use the stored key
 * and nonce, and the keyed getters use the caller's key and nonce with the stored IV.
 */
package ZenraTor;

abstract public class AeadCipherSpec extends AeadBase {

    /**
     * Defaults to an empty array, and only the decryptor paths pass it on.
     */
    protected byte[] associatedData = new byte[0];
    private byte[] iv = new byte[0];
    private int tagLength;
    protected KeySizeRange[] tagSizes = null;

    /**
     * Sets the initialization vector.
     * @param iv initialization vector
     */
    public void setIv(byte[] iv) {
        // Cloned, so later changes to the caller's array do not affect engines built afterwards.
        this.iv = iv.clone();
    }

    /**
     * Sets additional data.
     * @param additionalData additional data
     * @throws CryptoException
     */
    public void setAssociatedData(byte[] additionalData) throws CryptoException {
        // Stored as the same array, so the caller's later changes to it remain visible here.
        this.associatedData = additionalData;
    }

    public int getTagLength() {
        return tagLength;
    }

    public void setTagLength(int tagLength) throws CryptoException {
        // Zero skips the range check. Any other value must appear in one of the tagSizes ranges.
        if (tagLength != 0 && !isValidTagLength(tagLength)) {
            throw new CryptoException("Tag length is not valid.");
        }
        this.tagLength = tagLength;
    }

    @Override
    public void setNonce(byte[] nonce) {
        this.nonce = nonce.clone();
    }

    public abstract BlockCipherEngine createEngine(byte[] key, byte[] nonce, byte[] iv) throws CryptoException;
    public abstract BlockCipherEngine createEngineWithAad(byte[] key, byte[] nonce, byte[] iv, byte[] additionalData) throws CryptoException;

    @Override
    public BlockCipherEngine getEncryptor() throws CryptoException {
        // Only the encryptor lazily initializes a missing key through init().
        if (key == null) {
            init();
        }
        return initEngine(key, nonce, iv);
    }

    @Override
    public BlockCipherEngine getDecryptor() throws CryptoException {
        return initEngineWithAad(key, nonce, iv);
    }

    @Override
    public BlockCipherEngine getEncryptor(byte[] key, byte[] nonce) throws CryptoException {
        // Even with an explicit key and nonce, the IV still comes from setIv.
        return createEngine(key, nonce, iv);
    }

    @Override
    public BlockCipherEngine getDecryptor(byte[] key, byte[] nonce) throws CryptoException {
        return createEngineWithAad(key, nonce, iv, this.associatedData);
    }

    public BlockCipherEngine initEngine(byte[] key, byte[] nonce, byte[] iv) throws CryptoException {
        return createEngine(key, nonce, iv);
    }

    public BlockCipherEngine initEngineWithAad(byte[] key, byte[] nonce, byte[] iv) throws CryptoException {
        return createEngineWithAad(key, nonce, iv, associatedData);
    }

    /**
     * Steps through each range from min to max by step. For example, min 12, max 16 and step 2
     * accept 12, 14 and 16 but reject 13. Subclasses must fill tagSizes before a non-zero length
     * is checked.
     */
    private boolean isValidTagLength(int tagLength) {
        for (int i = 0; i < tagSizes.length; i++) {
            KeySizeRange range = tagSizes[i];
            for (int j = range.getMin(); j <= range.getMax(); j+=range.getStep()) {
                if (j == tagLength) {
                    return true;
                }
            }
        }
        return false;
    }

}
