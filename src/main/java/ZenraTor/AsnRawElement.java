/*
 * Holds raw content bytes that encodeTo writes as one primitive element with tag 3.
 */
package ZenraTor;

class AsnRawElement extends BaseCodec
{
	public AsnRawElement() {
		expectedTag = 3;
	}
	
	public AsnRawElement(byte[] value) {
		expectedTag = 3;
		content = value;
	}
	
	@Override
	public void encodeTo(ByteBuffer enc)
			throws CryptoException2 {
		enc.writePrimitive(content, expectedTag);
	}
}
