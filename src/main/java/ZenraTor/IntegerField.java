/*
 * Encodes value as an integer under tag 0x02, and decodes at most four content bytes as a signed
 * big-endian int, rejecting longer content with error 446.
 */
package ZenraTor;

class IntegerField extends BaseCodec {

	int value;
	
	public IntegerField() {
		expectedTag = 0x02;
	}

	@Override
	public void encodeTo(ByteBuffer buf) throws CryptoException2 {
		buf.writeInteger(value, expectedTag);
	}

	@Override
	protected void onDecoded() {
		if ( contentLength > 4 ) {
			throw new CryptoException2(446, "Error decoding.");
		}
		
		value = 0;
		// sign extend the 1st octet
		if ( ( content[ 0 ] & 0x80 ) != 0 ) {
			// Starting from all ones keeps the sign through the shifts: bytes FF 7F give
			// 0xFFFFFF7F, which is -129.
			value = 0xFFFFFFFF;
		}
		
		for ( int i = 0; i < contentLength; i++ ) {
			value <<= 8;
			value |= ( ( (int) content[ i ] ) & 0x000000FF );
		}
	}
}
