package ZenraTor;

/**
 * The CAST-128 encryptor, the counterpart of KeyedCipher.
 */
class EncryptingCipher extends CipherBase {
    private int[] roundKeys = new int[16];
    private byte[] rotations = new byte[16];
    private int rounds;

    EncryptingCipher(byte[] key, byte[] iv, int mode, int padding, int feedbackSize) {
        super(iv, 8, 8, mode, padding, feedbackSize);
        this.rounds = KeyScheduler.expandKey(key, roundKeys, rotations);
        this.keyInitialized = true;
        this.ivInitialized = true;
        this.encrypting = true;
    }

    @Override
    protected void processBlock() throws Exception {
        KeyScheduler.encryptBlock(this.block, this.roundKeys, this.rotations, rounds);
    }
}
