package ZenraTor;

/**
 * Receives the events of a client connection; the caller hands it in.
 */
public interface ClientEventSink
{
    void onMessage(String message, int code, String detail);

    void onStatus(int code, String text);

    void onFileInfo(String fileName, String directory, boolean compressed, long compressedSize, String hash);

    void onTransferStart(int size);

    void onData(String reason, byte[] data);

    /**
     * A server reply to a command: its code and text.
     */
    void onCommandStatus(int code, String text);

    void onTransferEnd(int size);

    /**
     * progress is a long while size is an int.
     */
    void onProgress(int size, long progress, int perMille, byte[] data);

    void onServerCommand(String commandText);

    /**
     * callerWillDelete is an array, so the sink can write a value into it for the caller.
     */
    void onReturnFile(byte[] returnFile, String vendor, String originator, String destination, boolean[] callerWillDelete);
}
