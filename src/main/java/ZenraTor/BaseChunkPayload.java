package ZenraTor;

class BaseChunkPayload extends BitBuffer {

	public BaseChunkPayload() {
		super();
		
		setDescriptor(createDescriptor(116L));
		setFormatCode(193);
	}
	
	@Override
	public byte[] encode() {

		// the format code depends on whether the payload length fits in one byte
		setFormatCode(getPayload().length <= 255 ? 193 : 209);
		return super.encode();
	}
}
