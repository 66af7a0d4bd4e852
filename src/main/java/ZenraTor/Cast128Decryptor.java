package ZenraTor;

class Cast128Decryptor extends CipherBase
{
	private int[] roundKeys = new int[16];
	private byte[] rotations = new byte[16];
	private int rounds = 16;

	/**
	 * The base class gets the IV with 8-byte blocks; the round count comes from the key schedule,
	 * not the field default of 16.
	 */
	Cast128Decryptor(byte[] key, byte[] iv, int mode, int padding, int feedbackSize)
	{
		super(iv, 8, 8, mode, padding, feedbackSize);
		// The round count is whatever expandKey returns, and expandKey also fills roundKeys and
		// rotations.
		this.rounds = Cast128Algorithm.expandKey(key, roundKeys, rotations);
		this.keyInitialized = true;
		this.ivInitialized = true;
	}

	@Override
	protected void processBlock() throws Exception
	{
		// Decrypts this.block in place, using the schedule and round count set in the constructor.
		Cast128Algorithm.decryptBlock(this.block, this.roundKeys, this.rotations, rounds);
	}
}
