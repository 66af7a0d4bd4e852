package ZenraTor;

/**
 * CBC-MAC: CBC encryption with a zero IV over all bytes fed; the MAC is the last cipher block.
 */
class CcmMacEngine {
    private BlockCipherAlgorithm cipher;
    private byte[] key;
    private BlockCipherEngine engine;
    private byte[] block;
    private int filled;
    private byte[] mac;

    CcmMacEngine(BlockCipherAlgorithm cipher, byte[] key) {
        this.cipher = cipher;
        this.key = key;
    }

    void init() throws CryptoException {
        int size = cipher.getBlockSizeBits() / 8;
        // CBC with no padding and a zero IV makes each full block chain into the next, and the
        // engine holds nothing back.
        cipher.setMode(1);
        cipher.setPadding(1);
        cipher.setKey(key);
        cipher.setIv(new byte[size]);
        engine = cipher.createEncryptor();
        block = new byte[size];
        mac = new byte[size];
        filled = 0;
    }

    /**
     * Feeds length bytes of input into the MAC; output is not written.
     */
    int update(byte[] input, int offset, int length, byte[] output, int outputOffset) throws CryptoException {
        for (int i = 0; i < length; i++) {
            updateByte(input[offset + i]);
        }
        return length;
    }

    void updateByte(byte b) throws CryptoException {
        block[filled++] = b;
        if (filled == block.length) {
            // mac is overwritten with each chained cipher block, so it holds the MAC after the
            // last full block; a partial block is left out.
            engine.update(block, 0, block.length, mac, 0);
            filled = 0;
        }
    }

    /**
     * Feeds the content and zero-pads it to a whole block.
     */
    void processContent(byte[] content, int start, int length) throws CryptoException {
        update(content, start, length, null, 0);
        // Nothing is added when the length is already a multiple of the block size; 20 bytes with
        // 16-byte blocks get 12 zeros.
        while (filled != 0) {
            updateByte((byte) 0);
        }
    }

    byte[] getMac() {
        // Returns a copy; calling this before init throws because mac is still null.
        return mac.clone();
    }
}
