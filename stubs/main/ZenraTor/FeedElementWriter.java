package ZenraTor;

/**
 * Stand-in for the host's XML element writer, two of which an AtomFeedWriter keeps. The writer is
 * not rebuilt: these calls write nothing.
 */
public class FeedElementWriter
{
    public FeedElementWriter(Object owner, Object context)
    {
    }

    public void close()
    {
    }

    public void reset()
    {
    }

    public void setEnabled(boolean enabled)
    {
    }

    public void setNamespace(String namespace)
    {
    }
}
