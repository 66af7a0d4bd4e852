/*
 * Decodes and re-encodes one tag-length-value element of a BER-style encoding. decodeAt can
 * resume: the caller passes the same buffer again as more bytes arrive, and the lengthKnown and
 * complete flags record how far it got. decodeHeader reads the tag and length, decodeContent
 * copies the content, skipEndOfContents marks the end, and onDecoded lets subclasses react once
 * the element is whole. Encoding goes the other way, from encodeTo into a ByteBuffer, which
 * toEncoding wraps.
 */
package ZenraTor;

class BaseCodec
{	
	int expectedTag = 5;
	byte[] content = new byte[0];
	boolean checkTag = true;
	boolean present = true;
	int headerLength = 0;
	int readTag = 0;
	int contentLength = 0;
	boolean indefinite = false;
	boolean lengthKnown = false;
	boolean complete = false;
	
	private int startOffset = 0;
	private int endOffset = 0;
	
	public BaseCodec() {}
	
	public void setTag(int tag) {
		expectedTag = tag;
	}
	
	public void setCheckTag(boolean check) 	{
		checkTag = check;
	}

	public void setPresent(boolean present) {
		this.present = present;
	}
	
	public boolean isPresent()	{
		return present;
	}
	
	public void encodeTo(ByteBuffer enc) throws CryptoException2 {
		enc.writePrimitive(content, expectedTag);
	}
	
	public void decode(byte[] data) throws CryptoException2	{
		decodeAt(data, 0);
		if (!complete)
			throw new CryptoException2(447, "No more data.");
	}
	
	/**
	 * Returns the offset just past what it consumed, or the given start if it is still waiting for
	 * bytes. Once complete, later calls consume nothing.
	 */
	public int decodeAt(byte[] data, int start) throws CryptoException2
	{
		if (complete)
			return start;
		
		if (!lengthKnown)
			{
			startOffset = start;
			start = decodeHeader(data, start);
			if (!lengthKnown)
				return start;
			
			// A definite zero-length element completes here, before the tag check, and keeps its
			// previous content.
			if (!indefinite && contentLength == 0)
				{
				complete = true;
				return start;
				}
				
			if (checkTag)
				checkTypeMatch();
			}
	
		int newStart = decodeContent(data, start);
		
		if (complete)
			onDecoded();
		
		return newStart;
	}
	
	protected int decodeContent(byte[] data, int start) {
		if (indefinite)
			throw new CryptoException2(702, "Not implemented.");
			
		if (!lengthKnown || start + contentLength > data.length)
			return start;
		
		content = CodecUtils.copyRange(data, start, contentLength);
		start += contentLength;
		complete = true;
		
		return skipEndOfContents(data, start);
	}
	
	protected void onDecoded() {
	}
	
	public int decodeHeader(byte[] data, int start) {
		// With fewer than two bytes left, nothing is consumed and lengthKnown stays false, so the
		// next call reads the header again.
		if (data.length-start < 2)
			return start;
		
		readTag = readUnsigned(data, start++);
		
		// multi-byte tags are not supported
		if ((readTag & 31) == 0x1f)
			throw new CryptoException2(305, "Unsupported version.");
			
		int firstLengthByte = readUnsigned(data, start++);
		
		int headerLen = 2;
		
		// Both bytes zero, ignoring bit 0x20, is an end-of-contents marker. It completes the
		// element with lengthKnown left false.
		complete = (readTag & ~0x20) == 0&& (firstLengthByte & ~0x20) == 0;
		
		if (complete)
			return start;
		
		// long form: the low bits give the number of following length bytes, zero means indefinite length
		if ((firstLengthByte & 0x80) > 0) {
			// Example: bytes 0x82 0x01 0x00 give two length bytes, contentLength 256 and headerLen
			// 4.
			byte lengthBytes = (byte)(firstLengthByte & ~0x80);
			indefinite = lengthBytes == 0;
			
			if (indefinite) {
				lengthKnown = true;
				return start;
			}
						
			// More than four length bytes would not fit in an int.
			if (lengthBytes > 4)
				throw new CryptoException2(446, "Error decoding.");
				
			contentLength = 0;
								
			// Steps back over the tag and first length byte so that the next call re-reads the
			// whole header.
			if (start + lengthBytes > data.length)
				return start-2;
			
			for (int n = 0; n < lengthBytes; n++, headerLen++)
				contentLength = contentLength << 8 | readUnsigned(data, start++);
		}
		else
			contentLength = firstLengthByte;
		
		lengthKnown = true;
		headerLength = headerLen;	
		
		return start;
	}

	protected int readUnsigned(byte[] data, int index) {
		return data[index] & 0xff;
	}
	
	public byte[] getEncodedBytes()	{
		return toEncoding().bytes;
	}
	
	public EncodedData toEncoding() throws CryptoException2	{
		ByteBuffer enc = new ByteBuffer();
		encodeTo(enc);
		return enc.toEncoded();
	}

	protected void checkTypeMatch()	{
		// The comparison ignores the constructed bit, so an expected 0x10 matches a read 0x30.
		if ((readTag & ~0x20) != (expectedTag & ~0x20))
			throw new CryptoException2(222, "ASN type mismatch. Expected: " + expectedTag + " Found: " + readTag);
	}
	
	public void acceptTag() {
		expectedTag = readTag;
	}

	/**
	 * An indefinite element must end with two zero bytes. If fewer than two bytes remain, it
	 * returns without setting complete.
	 */
	public int skipEndOfContents(byte[] data, int start) {
		if (indefinite)	{
			if (start + 1 >= data.length)
				return start;
			
			if (readUnsigned(data, start) != 0x00 || readUnsigned(data, start + 1) != 0x00)
				throw new CryptoException2(446, "Error decoding.");
				
			start += 2;	
		}
			
		complete = true;
		endOffset = start;
		
		return start;
	}

	/**
	 * For definite lengths the content ends at startOffset + headerLength + contentLength.
	 * Example: 10 + 2 + 5 gives 17.
	 */
	public boolean hasMoreContent(byte[] data, int start) {
		if (indefinite)
			return !(start + 1 < data.length && (data[start] & 0xff) == 0x00 && (data[start + 1] & 0xff) == 0x00);
		else
			return start < (startOffset + headerLength + contentLength); 
	}
}
