package ZenraTor;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 *  Writes data in GZIP format.
 */
class GzipWriter extends BufferedEncodingStream {
	/**
	 * GZIP magic bytes.
	 */
	private static byte[] gzipMagic = { (byte) 0x1f, (byte) 0x8b };

	/**
	 * CRC32 of the uncompressed data.
	 */
	private CRC32 crc;
	/**
	 * Bytes processed
	 */
	long uncompressedSize;
	/**
	 * Modification time in seconds; 0 means the current time is used.
	 */
	long modTime = 0L;
	private String fileName = "";
	private String comment = "";
	/**
	 * Encoding of the header strings; empty means the default one.
	 */
	private String encoding = "";
	
	void setModTime(long datestamp ) {
		// Takes milliseconds and stores seconds: 1500 becomes 1, and anything under 1000 becomes
		// 0.
		modTime = datestamp / 1000;
	}

	public void setComment( String comment ) {
		this.comment = comment;
	}

	GzipWriter( OutputStream out, String enc, CodecLibrary lib ) {
		crc  = new CRC32(  );
		sink = new OutputStreamSink( out, lib );
		encoder = new StreamEncoder( sink );
		started = false;			
		uncompressedSize = 0;
		encoding  = enc;
	}

	/**
	 * Writes the GZIP header.
	 */
	@Override
	protected void writeHeader( ) throws IOException {
		
		// magic bytes
		sink.writeRaw( gzipMagic, 0, 2 );
		// compression method, which is deflate.
		sink.writeByte( Deflater.DEFLATED ); 
		
		int flags = 0;
		if ( fileName.length( ) > 0 ) {
			flags |= 0x08;
		}
		if ( comment.length( ) > 0 ) {
			flags |= 0x10;
		}
		// flags byte
		sink.writeByte( flags );
		
		// use the current time when none was set
		if ( this.modTime == 0L ) {
			// Calling setModTime converts the milliseconds to seconds; a time set below 1000 ms
			// also ends up here as the current time.
			setModTime( (new Date( )).getTime( ) );
		}
		// 4 bytes of modification time
		writeRawInt( (int) (modTime & 0xFFFFFFFFL) );
		// extra flags
		sink.writeByte( 0 );
		// operating system: unknown
		sink.writeByte( 255 );
		if ( comment.length( ) > 0 ) {
			byte[] data = StringUtils.isEmpty( encoding ) 
					? StringUtils.toBytes( comment ) 
					: StringUtils.getBytes( comment, encoding );
			sink.writeRaw( data, 0, data.length );
			// zero terminator
			sink.writeByte( 0 );
		}
		if ( fileName.length( ) > 0 ) {
			byte[] data = StringUtils.isEmpty( encoding ) 
					? StringUtils.toBytes( fileName ) 
					: StringUtils.getBytes( fileName, encoding );
			sink.writeRaw( data, 0, data.length );
			// zero terminator
			sink.writeByte( 0 );
		}
	}

	/**
	 * main write method on this writer.
	 */
	@Override
	public void write( byte[] a_buffer, int a_offset, int a_length ) throws IOException {
		// The CRC and size count the uncompressed input, and are updated only after the parent
		// write returns normally.
		super.write( a_buffer, a_offset, a_length );
		crc.update( a_buffer, a_offset, a_length );
		uncompressedSize += a_length;
	}

	/**
	 * Write the footer.
	 */
	@Override
	protected void writeFooter( ) throws IOException {
		// The footer holds the CRC32 and then the input size modulo 2^32; 5 GiB of input records 1
		// GiB.
		writeRawInt( (int) (crc.getValue()& 0xFFFFFFFFL) );
		writeRawInt( (int) (uncompressedSize & 0xFFFFFFFFL) );
	}
}
