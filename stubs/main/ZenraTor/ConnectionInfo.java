package ZenraTor;

/**
 * Stand-in for the host's view of one service request: the resource path and the URL asked for.
 */
public class ConnectionInfo
{
    private String resourcePath;
    private String url;

    public ConnectionInfo(String resourcePath, String url)
    {
        this.resourcePath = resourcePath;
        this.url = url;
    }

    public String getResourcePath()
    {
        return this.resourcePath;
    }

    public String getUrl()
    {
        return this.url;
    }
}
