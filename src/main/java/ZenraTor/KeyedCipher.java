package ZenraTor;

class KeyedCipher extends CipherBase
{
	private int[] roundKeys = new int[16];
	private byte[] buffer = new byte[16];
	private int rounds = 16;

	/**
	 * The base class gets the IV with 8-byte blocks; the round count comes from the key schedule,
	 * not the field default of 16.
	 */
	KeyedCipher(byte[] key, byte[] iv, int mode, int padding, int flags)
	{
		super(iv, 8, 8, mode, padding, flags);
		this.rounds = KeyScheduler.expandKey(key, roundKeys, buffer);
		this.keyInitialized = true;
		this.ivInitialized = true;
	}

	@Override
	protected void processBlock() throws Exception
	{
		KeyScheduler.transformBlock(this.block, this.roundKeys, this.buffer, rounds);
	}
}
