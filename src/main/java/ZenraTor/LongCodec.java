/*
 * Abstract codec that writes a long into, and reads one from, a region of a byte array given by
 * offset and length.
 */
package ZenraTor;

abstract class LongCodec
{
	public abstract void writeLong(long n, byte[] buf, int off, int len);
	public abstract long readLong(byte[] buf, int off, int len);
}
