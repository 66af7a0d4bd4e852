package ZenraTor;

class BaseChunkPayload extends BaseChunk {

	public BaseChunkPayload() {
		super();
		
		setTag(createTag(116L));
		setFormat(193);
	}
	
	@Override
	public byte[] toBytes() {

		// the format code depends on whether the payload length fits in one byte
		setFormat(getPayload().length <= 255 ? 193 : 209);
		return super.toBytes();
	}
}
