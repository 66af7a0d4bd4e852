package ZenraTor;

public abstract class AsymmetricAlgorithm {

	protected int keySize;
	/**
	 * The ranges setKeySize checks against; a subclass fills them.
	 */
	protected KeySizeRange[] legalKeySizes;

	/**
	 * The size is checked against legalKeySizes before it is stored in keySize.
	 */
	public void setKeySize(int size) throws CryptoException {
		if (!CryptoUtil.isValidKeySize(legalKeySizes, size))
			CryptoUtil.reportInvalidKeySize(legalKeySizes);
		keySize = size;
	}
}
