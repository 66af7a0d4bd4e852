package ZenraTor;

/**
 * A cipher chosen by name; after initCipher, transform runs in the direction that encrypt chose.
 */
abstract class SymmetricCipherBase {
    /**
     * cipher and transform stay null until a subclass's initCipher sets them.
     */
    protected BlockCipherAlgorithm cipher;
    protected boolean encrypt;
    protected BlockCipherEngine transform;

    public abstract void initCipher(String algorithm, byte[] key, byte[] iv,
            boolean encrypt, int keySize, int macSize, String params) throws CryptoException;
}
