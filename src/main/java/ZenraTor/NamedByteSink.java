/*
 * Contract for inserting or appending a string with a byte-array slice, and querying size.
 */
package ZenraTor;

public interface NamedByteSink
{
	void insert(String str, byte[] byteBuf, int offset, int length);

	boolean isEmpty();

	void append(String str, byte[] byteBuf, int offset, int length);

	int size();

	void put(int currentType, String str, String str2);
}
