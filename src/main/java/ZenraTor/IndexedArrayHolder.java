package ZenraTor;

public abstract class IndexedArrayHolder {

	protected int position;
	protected KeySizeRange[] elements;

	/**
	 * The index is checked against elements before it is stored in position.
	 */
	public void setPosition(int index) throws CryptoException {
		if (!CryptoUtil.isValidKeySize(elements, index))
			CryptoUtil.reportInvalidKeySize(elements);
		position = index;
	}
}
