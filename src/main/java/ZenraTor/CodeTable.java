package ZenraTor;

/**
 * The bit paths and characters that PathCodeMap is built from. The table's data is not in the
 * source tree, so it ships empty; an invented table would decode wrongly.
 */
class CodeTable
{
    private static final byte[][] PATHS = {};
    private static final char[] CHARS = {};

    /**
     * Both arrays are indexed alike; an index must be below size().
     */
    static int size()
    {
        return PATHS.length;
    }

    static byte[] getPath(int index)
    {
        return PATHS[index];
    }

    static char getChar(int index)
    {
        return CHARS[index];
    }
}
