package ZenraTor;

/**
 * The layout a FileFormatter writes lines in.
 */
public interface LineFormat
{
    /**
     * The width each written line is laid out to.
     */
    int getLineWidth();
}
