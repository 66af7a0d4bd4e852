package ZenraTor;

/**
 * One direction of a cipher: update hands back what it can of whole blocks, doFinal the rest.
 */
interface BlockCipherEngine {

    /**
     * Returns how many bytes were placed in output, which may be fewer than length.
     */
    int update(byte[] input, int offset, int length, byte[] output, int outputOffset) throws CryptoException;

    byte[] doFinal(byte[] input, int offset, int length) throws CryptoException;
}
