/*
 * Encodes and decodes a structure of a header part followed by two element parts, all wrapped
 * under tag 0x30. Encoding writes the three parts in order into a separate buffer so that the wrap
 * covers exactly them.
 */
package ZenraTor;

class CompositeMessage extends BaseCodec {

	HeaderCodec headerPart = new HeaderCodec();
	ElementCodec bodyPart = new ElementCodec();
	ElementCodec trailerPart= new ElementCodec();
	
	public CompositeMessage() {
		expectedTag = 0x30;
	}

	@Override
	public void encodeTo(ByteBuffer buf) throws CryptoException2 {
		ByteBuffer body = new ByteBuffer();
		
		headerPart.encodeTo(body);
		bodyPart.encodeTo(body);
		trailerPart.encodeTo(body);
		
		body.wrapWithTag( expectedTag );	// wrap the whole content in a SEQUENCE
		buf.write( body.toByteArray() );
	}

	@Override
	protected int decodeContent(byte[] buf, int offset) {
		int index = headerPart.decodeAt( buf, offset );
		// Decoding stops at the first part that is not complete and returns the offset reached;
		// end-of-contents is skipped only after all three parts finish.
		if ( !headerPart.complete ) {
			return index;
		}

		// Body
		index = bodyPart.decodeAt( buf, index );
		if ( !bodyPart.complete ) {
			return index;
		}
		
		index = trailerPart.decodeAt( buf, index );
		if ( !trailerPart.complete ) {
			return index;
		}

		index = skipEndOfContents( buf, index );
		return index;
	}
}
