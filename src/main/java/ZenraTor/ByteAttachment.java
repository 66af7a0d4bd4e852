/*
 * Carries a named byte block with a compressed flag; the no-argument form starts with an empty
 * name, an empty array and the flag false.
 */
package ZenraTor;

/**
 * A named block of bytes with a compressed flag.
 *
 */
public class ByteAttachment extends Endpoint {
	private String name = "";
	private byte[] data = new byte[0];
	private boolean compressed = false;

	public ByteAttachment( ) {

	}

	public ByteAttachment( String name, byte[] data, boolean compressed ) {
		this.name = name;
		// The given array is stored as it is, while setData passes its argument through
		// CodecUtils.copy first.
		this.data = data;
		this.compressed = compressed;
	}

	public String getName( ) {
		return name;
	}

	public byte[] getData( ) {
		return data;
	}

	public boolean isCompressed( ) {
		return compressed;
	}

	public void setData( byte[] data ) {
		this.data = CodecUtils.copy( data );
	}

	@Override
	public Object clone( ) throws CloneNotSupportedException {
		return super.clone( );
	}
}
