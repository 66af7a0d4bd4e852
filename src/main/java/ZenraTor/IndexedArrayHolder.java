package ZenraTor;

public abstract class IndexedArrayHolder {

	protected int position;
	protected IndexedElement[] elements;

	/**
	 * The index is checked against elements before it is stored in position.
	 */
	public void setPosition(int index) throws CryptoException {
		if (!IndexChecks.isValidIndex(elements, index))
			IndexChecks.throwInvalidIndex(elements);
		position = index;
	}
}
