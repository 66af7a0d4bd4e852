package ZenraTor;

/**
 * The application-properties section of an AMQP message (descriptor 116), a map.
 */
class ApplicationProperties extends BitBuffer {

	public ApplicationProperties() {
		super();
		
		setDescriptor(createDescriptor(116L));
		// Only a starting value; encode picks 193 or 209 from the payload length each time.
		setFormatCode(193);
	}
	
	@Override
	public byte[] encode() {

		// the format code depends on whether the payload length fits in one byte
		setFormatCode(getPayload().length <= 255 ? 193 : 209);
		return super.encode();
	}
}
