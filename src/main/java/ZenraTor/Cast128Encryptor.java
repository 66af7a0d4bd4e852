package ZenraTor;

/**
 * The CAST-128 encryptor, the counterpart of Cast128Decryptor.
 */
class Cast128Encryptor extends CipherBase {
    private int[] roundKeys = new int[16];
    private byte[] rotations = new byte[16];
    /**
     * This takes expandKey's result and has no default of 16, unlike the decryptor's field.
     */
    private int rounds;

    Cast128Encryptor(byte[] key, byte[] iv, int mode, int padding, int feedbackSize) {
        super(iv, 8, 8, mode, padding, feedbackSize);
        this.rounds = Cast128Algorithm.expandKey(key, roundKeys, rotations);
        this.keyInitialized = true;
        this.ivInitialized = true;
        // Marks this engine as the forward direction, which CipherBase uses for CBC chaining,
        // PKCS7 padding and CFB feedback.
        this.encrypting = true;
    }

    @Override
    protected void processBlock() throws Exception {
        Cast128Algorithm.encryptBlock(this.block, this.roundKeys, this.rotations, rounds);
    }
}
