package ZenraTor;

/**
 * Receives the events of an AtomFeedWriter; the owner that implements it is handed in.
 */
public interface FeedEventListener
{
    void onConnected(int code, String description);

    void onConnectionStatus(String event, int code, String description);

    void onError(int code, String description);

    void onEndTransfer(int direction);

    /**
     * percentDone is the progress of the transfer in that direction.
     */
    void onTransfer(int direction, long bytesTransferred, int percentDone, byte[] data);

    void onStartTransfer(int direction);

    void onLog(int level, String message);

    void onHeader(String field, String value);

    /**
     * accept is an array, so a value the listener stores in it can be read back by the caller
     * after the call.
     */
    void onRedirect(String location, boolean[] accept);

    void onSetCookie(String name, String value, String expires, String domain, String path, boolean secure);

    void onStatus(String version, int code, String description);

    void onNotification(int code, String name, String value);
}
