/*
 * Describes CAST-128 with 64-bit blocks and IV, a 128-bit default key, and mode and padding both
 * 1. It builds Cast128Encryptor and Cast128Decryptor from those fields and fills keys and IVs with
 * random bytes.
 */
package ZenraTor;

public class Cast128Spec extends AbstractCipherSpec {
    public Cast128Spec() {
        // The minimum key length drops to 40 bits when FipsConfig.restricted is set, else it is
        // 112; the maximum is 128.
        this.keySizes = new KeySizeRange[]{new KeySizeRange(FipsConfig.restricted ? 40 : 112, 128, 8)};
        this.ivSizes = new KeySizeRange[]{new KeySizeRange(64, 64, 0)};
        this.ivSize = 64;
        this.blockSize = 64;
        this.keySize = 128;
        this.mode = 1;
        this.padding = 1;
    }

    @Override
    public BlockCipherEngine createEncryptor(byte[] key, byte[] iv) throws CryptoException {
        return new Cast128Encryptor(key, iv, this.mode, this.padding, this.blockSize);
    }

    @Override
    public BlockCipherEngine createDecryptor(byte[] key, byte[] iv) throws CryptoException {
        return new Cast128Decryptor(key, iv, this.mode, this.padding, this.blockSize);
    }

    @Override
    public void generateKey() throws CryptoException {
        // Sizes are in bits, so the default 128 gives 16 random bytes; ivSize 64 gives 8 in
        // generateIv.
        setKey(BcfipsRandom.defaultRandomBytes(this.keySize / 8));
    }

    @Override
    public void generateIv() throws CryptoException {
        setIv(BcfipsRandom.defaultRandomBytes(this.ivSize / 8));
    }

    @Override
    public void setKey(byte[] key) throws CryptoException {
        super.setKey(key);
    }
}
