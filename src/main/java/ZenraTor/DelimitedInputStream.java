/*
 * Splits a stream at a delimiter using a sliding buffer. Reads return data up to the next match,
 * then return -2 once as the delimiter is skipped, then the data after it. findNextDelimiter
 * stores the match position in boundaryPos and is run again after each refill, resize, skip or
 * delimiter change. readBytes and readString collect one part. isDelimiterFound drains a part and
 * reports whether it ended at a delimiter. An IOException from the source is kept and thrown by
 * the next read.
 */
package ZenraTor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream in parts separated by a delimiter. The read methods
 * return -2 when a delimiter has been passed.
 */
class DelimitedInputStream extends InputStream {

	private InputStream is;
	/**
	 * True while the source still returns data; fillBuffer and growBuffer set it false once the
	 * source reports -1.
	 */
	private boolean eof = true;

	private byte[] delimiter;
	private int bufferSize = 20000;
	private int totalBytesRead = 0;

	private int pos = 0;
	/**
	 * Index of the next delimiter match in buffer, or bufferEnd + 1 when there is none; the
	 * starting value lies past any data.
	 */
	private int boundaryPos = bufferSize + 1;
	/**
	 * Bytes before this index cannot start a match that is cut off by bufferEnd: for bufferEnd 100
	 * and a 4-byte delimiter it is 97, since a match at 97 would need byte 100.
	 */
	private int scanLimit = 0;
	private int bufferEnd = 0;
	private byte[] buffer = new byte[bufferSize];
	/**
	 * Stored by fillBuffer and growBuffer instead of being thrown; the next read call throws it.
	 */
	IOException ioException = null;
	private boolean delimiterHit = false;
	
	private boolean checkBoundary = false;

	DelimitedInputStream(InputStream is, byte[] delimiter) {
		this.is = is;
		this.delimiter = delimiter;
	}
	

	private void findNextDelimiter() {
		scanLimit = bufferEnd - delimiter.length + 1;

		int delimiterPos = pos;
		if (checkBoundary) {
			// a match counts only when followed by '-', CR, LF, space or tab
			while (true) {
				int i = ByteArrayBuilder.indexOf(buffer, delimiter, delimiterPos, bufferEnd);
	
				// A match whose following byte is not buffered yet is accepted without the check.
				if (i == -1 || bufferEnd <= i + delimiter.length) {
					delimiterPos = i;
					break;
				}
				
				byte b = buffer[i + delimiter.length];
				if ( b == (byte)'-' || b == (byte)'\r' || b == (byte)'\n' || b == (byte)' ' || b == (byte)'\t') {
					delimiterPos = i;
					break;
				}

				// The match was rejected, so the search resumes just past it.
				delimiterPos = i + delimiter.length;
			}
		} else {
			delimiterPos = ByteArrayBuilder.indexOf(buffer, delimiter, delimiterPos, bufferEnd);
		}
		boundaryPos = (delimiterPos != -1) ? delimiterPos : bufferEnd + 1;
	}
	
	
	public void setCheckBoundary(boolean b) {
		checkBoundary = b;
	}

	
	public void setDelimiter(byte[] delimiter) {
		delimiterHit = false;
		this.delimiter = delimiter;
		
		// Refills when the unread bytes are fewer than the new delimiter, so the search sees
		// enough data.
		if (pos + delimiter.length > bufferEnd)
			fillBuffer();

		findNextDelimiter();
	}
	
	

	private void fillBuffer() {

		int len = bufferEnd - pos;
		// Moves the unread bytes to the front; callers run findNextDelimiter afterwards because
		// scanLimit and boundaryPos are only valid for the old layout.
		System.arraycopy(buffer, pos, buffer, 0, len);
		scanLimit -= pos;
		pos = 0;

		try {
			int delta = is.read(buffer, len, bufferSize - len);
			eof = (delta != -1);
			if (!eof) {
				delta = 0;
			}
			bufferEnd = len + delta;
			totalBytesRead += delta;
		} catch (IOException e) {
			ioException = e;
		}
	}

	

	// replaces the buffer with one of the given size, keeping the unread bytes
	private void growBuffer(int newSize) {
		
		int len = bufferEnd - pos;
		byte[] oldBuffer = buffer;
		bufferSize = newSize;
		buffer = new byte[newSize];
		System.arraycopy(oldBuffer, pos, buffer, 0, len);

		pos = 0;
		try {

			int delta = is.read(buffer, len, newSize - len);
			eof = (delta != -1);
			if (!eof) {
				delta = 0;
			}

			bufferEnd = len + delta;
			totalBytesRead += delta;

		} catch (IOException e) {
			ioException = e;
		}
	}

	

	@Override
	public int read() throws IOException {

		if (ioException != null)
			throw ioException;

		if (!eof) {
			return (pos < bufferEnd) ? buffer[pos++] & 0xFF : -1;
		}

		// Reaching the match consumes the delimiter, looks for the next one and returns -2 instead
		// of a byte.
		if (pos == boundaryPos) {
			pos += delimiter.length;
			findNextDelimiter();
			delimiterHit = true;
			return -2;
		}

		// Near the buffer end a match may be cut off, so the buffer is refilled and rescanned; the
		// recursive call repeats every check.
		if (pos >= scanLimit) {
			fillBuffer();
			findNextDelimiter();

			return read();
		}

		return buffer[pos++] & 0xFF;
	}

	

	@Override
	public int read(byte[] b, int offset, int length) throws IOException {
		if (ioException != null)
			throw ioException;

		if (!eof) {
			int toCopy = (length < bufferEnd - pos) ? length : bufferEnd - pos;
			if (toCopy == 0)
				return -1;

			System.arraycopy(buffer, pos, b, offset, toCopy);
			pos += toCopy;
			return toCopy;
		}

		// at the delimiter
		if (pos == boundaryPos) {
			pos += delimiter.length;
			findNextDelimiter();
			delimiterHit = true;
			return -2;
		}

		// the request reaches the delimiter: return the bytes before it
		if (pos + length >= boundaryPos && boundaryPos < bufferEnd) {
			// For pos 10, boundaryPos 15 and length 20, this copies 5 bytes and leaves pos on the
			// delimiter, so the next call returns -2.
			int toCopy = boundaryPos - pos;

			System.arraycopy(buffer, pos, b, offset, toCopy);
			pos = boundaryPos;
			return toCopy;
		}

		// the buffer cannot hold the request plus a delimiter
		if (pos + length + delimiter.length > bufferEnd) {
			// The new size exceeds the unread byte count, because the condition above guarantees
			// it, so no buffered data is lost.
			growBuffer(length + delimiter.length);

			findNextDelimiter();
			return read(b, offset, length);
		}

		// the request goes past the scanned area
		if (pos + length > scanLimit) {
			fillBuffer();
			findNextDelimiter();
			return read(b, offset, length);
		}

		// The whole request lies before both the scan limit and any match.
		System.arraycopy(buffer, pos, b, offset, length);
		pos += length;

		return length;
	}

	
	public String readString(TextCodec decoder)
			throws CryptoException2 {

		byte[] buffer = new byte[20000];
		ByteArrayBuilder baos = new ByteArrayBuilder();
		try {
			int i;
			while ((i = this.read(buffer)) >= 0)
				baos.write(buffer, 0, i);

			return decoder.decode(baos.toByteArray());
		} catch (IOException e) {
			throw new CryptoException2(e);
		}
	}

	

	public byte[] readBytes() throws CryptoException2 {

		byte[] buffer = new byte[20000];
		ByteArrayBuilder baos = new ByteArrayBuilder();
		try {
			int i;
			while ((i = this.read(buffer)) >= 0)
				baos.write(buffer, 0, i);

			return baos.toByteArray();
		} catch (IOException e) {
			throw new CryptoException2(e);
		}
	}

	
	long getPosition() {
		// Bytes taken from the source minus those still unread in the buffer, which is the stream
		// offset of the next byte.
		return totalBytesRead - (bufferEnd - pos);
	}

	
	long getTotalRead() {
		return totalBytesRead;
	}

	
	boolean isDelimiterFound() throws CryptoException2 {

		// The loop ends on -1 at end of input or -2 after a delimiter, and the last value tells
		// which one happened.
		int i = 0;
		byte[] buffer = new byte[20000];

		try {
			while ((i = this.read(buffer)) >= 0)
				;
		} catch (IOException e) {
			throw new CryptoException2(305, "Could not read file.");
		}

		return (i == -2);
	}

	
	@Override
	public void close() throws IOException {
		is.close();

	}

}
