package ZenraTor;

class TextNumberValue extends BaseChunk {
	public TextNumberValue() {
		this.setTag(this.createTag(41L));
		this.setFlags(192);
	}

	/**
	 * The text goes in element slot 0 and the number in slot 1, so callers must keep this slot
	 * order.
	 */
	public void setText(String value) {
		this.setElement(this.encodeString(value), 0);
	}

	public void setNumber(long value) {
		this.setElement(this.encodeLong(value), 1);
	}
}
