/*
 * Builds a described value holding an address in field 0 and a durable setting in field 1.
 */
package ZenraTor;

class AmqpTarget extends BitBuffer {
	public AmqpTarget() {
		this.setDescriptor(this.createDescriptor(41L));
		this.setFormatCode(192);
	}

	public void setAddress(String value) {
		this.setField(this.encodeString(value), 0);
	}

	public void setDurable(long value) {
		this.setField(this.fromLong(value), 1);
	}
}
