/*
 * Encrypts with Blowfish through CipherBase's block machinery. The constructor expands the key
 * once into the 18 subkeys and four 256-entry tables. processBlock then runs one Blowfish
 * encryption over the 8-byte block that CipherBase holds.
 */
package ZenraTor;

class BlowfishEncryptor extends CipherBase {
    private int[] subKeys = new int[18];
    private int[] t0 = new int[256];
    private int[] t1 = new int[256];
    private int[] t2 = new int[256];
    private int[] t3 = new int[256];

    BlowfishEncryptor(byte[] key, byte[] initIv, int mode, int padding, int feedbackSize) {
        super(initIv, 8, 8, mode, padding, feedbackSize);
        BlowfishAlgorithm.expandKey(key, this.subKeys, this.t0, this.t1, this.t2, this.t3);
        this.keyInitialized = true;
        this.encrypting = true;
    }

    @Override
    protected void processBlock() throws Exception {
        BlowfishAlgorithm.encryptBlock(this.block, this.subKeys, this.t0, this.t1, this.t2, this.t3);
    }
}
