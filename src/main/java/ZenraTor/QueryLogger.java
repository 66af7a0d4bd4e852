package ZenraTor;

/**
 * Where the remoting host logs the queries of a session, under the session's tag.
 */
public interface QueryLogger {

    /**
     * The tag is passed apart from the message, so the host chooses how to show it.
     */
    public void log(int level, String sessionTag, String message);
}
