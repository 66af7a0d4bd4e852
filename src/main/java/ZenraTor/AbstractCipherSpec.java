package ZenraTor;

/**
 * A symmetric algorithm's settings. Sizes are in bits; mode is 1 CBC, 2 ECB, 3 OFB, 4 CFB or 6 CTR,
 * padding 1 none, 2 PKCS7 or 3 zeros. A missing key or IV is made at random when an engine is made.
 */
public abstract class AbstractCipherSpec {
    protected KeySizeRange[] keySizes;
    protected KeySizeRange[] ivSizes;
    protected int keySize;
    protected int blockSize;
    protected int ivSize;
    protected int feedbackSize;
    protected int mode = 1;
    protected int padding = 2;
    protected byte[] key;
    protected byte[] iv;

    public abstract BlockCipherEngine createEncryptor(byte[] key, byte[] iv) throws CryptoException;

    public abstract BlockCipherEngine createDecryptor(byte[] key, byte[] iv) throws CryptoException;

    public BlockCipherEngine createEncryptor() throws CryptoException {
        prepare();
        return createEncryptor(key, iv);
    }

    public BlockCipherEngine createDecryptor() throws CryptoException {
        prepare();
        return createDecryptor(key, iv);
    }

    /**
     * Fills only what is missing, and what it makes stays on the spec, so a decryptor made after
     * an encryptor gets the same key and IV.
     */
    private void prepare() throws CryptoException {
        if (key == null) {
            generateKey();
        }
        if (iv == null) {
            generateIv();
        }
    }

    public void generateKey() throws CryptoException {
        // keySize is in bits: 256 gives 32 random bytes, and any remainder below 8 bits is
        // dropped.
        setKey(BcfipsRandom.defaultRandomBytes(keySize / 8));
    }

    public void generateIv() throws CryptoException {
        setIv(BcfipsRandom.defaultRandomBytes(ivSize / 8));
    }

    public void setKey(byte[] key) throws CryptoException {
        // The key is checked in bits, so a 16-byte key is checked as 128. Without ranges, any
        // length is accepted.
        if (keySizes != null && !CryptoUtil.isValidKeySize(keySizes, key.length * 8)) {
            CryptoUtil.reportInvalidKeySize(keySizes);
        }
        // Cloned so the caller's later changes do not reach the spec. keySize then follows the key
        // given.
        this.key = key.clone();
        this.keySize = key.length * 8;
    }

    public void setIv(byte[] iv) throws CryptoException {
        // IV sizes use the same range check as keys, but a failure throws directly.
        if (ivSizes != null && !CryptoUtil.isValidKeySize(ivSizes, iv.length * 8)) {
            throw new CryptoException("Invalid IV size.");
        }
        this.iv = iv.clone();
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public int getBlockSizeBits() {
        return blockSize;
    }

    public void setFeedbackSize(int feedbackSize) {
        this.feedbackSize = feedbackSize;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
