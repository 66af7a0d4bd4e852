/*
 * Sends a slice of b, given by offset and length, as data, control, reply or event block, each
 * with an allowZip flag.
 */
package ZenraTor;

public interface BlockTransport
{
    public void writeDataBlock(byte[] b,int offset,int length,boolean allowZip);
    public void writeControlBlock(byte[] b,int offset,int length,boolean allowZip);
    public void writeReplyBlock(byte[] b,int offset,int length,boolean allowZip);
    public void writeEventBlock(byte[] b,int offset,int length,boolean allowZip);
}
