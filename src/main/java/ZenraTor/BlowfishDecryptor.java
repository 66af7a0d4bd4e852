/*
 * Decrypts with Blowfish. The constructor hands the IV and block settings to CipherBase, then
 * expands the key once into the 18 subkeys and four 256-entry S-boxes. processBlock then
 * transforms the shared block buffer with these tables: through encryptBlock when mode is 3 or 4,
 * otherwise through decryptBlock.
 */
package ZenraTor;

class BlowfishDecryptor extends CipherBase {
	//  Blowfish key scheduling subkeys.
	private int[] subkeys = new int[18];
	//  Blowfish key scheduling S-boxes.
	private int[] sBox0 = new int[256];
	private int[] sBox1 = new int[256];
	private int[] sBox2 = new int[256];
	private int[] sBox3 = new int[256];

	BlowfishDecryptor(byte[] rgbKey, byte[] rgbIV, int nMode,
		int nPadding, int nFeedbackSize) {
		super(rgbIV, 8, 8, nMode, nPadding, nFeedbackSize);

		// Do the blowfish key setup.
		BlowfishAlgorithm.expandKey(rgbKey, subkeys, sBox0, sBox1,
			sBox2, sBox3);
		// The key and IV are marked ready only after expandKey has filled the subkeys and all four
		// S-boxes.
		ivInitialized = true;
		keyInitialized = true;
	}

	//  Transforms a single block.
	@Override
	protected void processBlock() throws Exception {
		if ((mode == 4) || (mode == 3)) {
			BlowfishAlgorithm.encryptBlock(block, subkeys, sBox0, sBox1,
				sBox2, sBox3);
		} else {
			BlowfishAlgorithm.decryptBlock(block, subkeys, sBox0, sBox1,
				sBox2, sBox3);
		}
	}
}
