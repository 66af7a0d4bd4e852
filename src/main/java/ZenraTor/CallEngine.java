package ZenraTor;

/**
 * The engine that a PendingCall runs its queued call on; the caller hands it in.
 */
interface CallEngine
{
    void cancel(int handle);

    void open(String identity, String sql, boolean batch, long timeout, String fileName);

    void write(int handle, long length, byte[] data);

    void get(int handle);
}
