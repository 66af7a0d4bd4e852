package ZenraTor;

/**
 * Handed to GzipWriter by its caller; nothing in the tree calls a member of it, and the deflate
 * coding is done by java.util.zip.
 */
interface CodecLibrary
{
}
