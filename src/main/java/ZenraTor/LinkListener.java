/*
 * A callback contract extending BaseSink, with one method taking flow values (handle, transfer
 * count, flag array) and one taking every parameter of a link attach.
 */
package ZenraTor;

public interface LinkListener extends BaseSink
{
    void onFlow(int handle, int transferCount, boolean[] array);
    
    void onAttach(String containerId, String username, String password, int remoteMaxFrameSize, String idleTimeout, final String linkName, final long initialTransferId,
                  final String handle, final String offeredCapabilities, final String target, final boolean role, final String source);
}
