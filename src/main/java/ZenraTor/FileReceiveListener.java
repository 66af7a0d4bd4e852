package ZenraTor;

/**
 * Marks a receiver of an engine's file events.
 */
public interface FileReceiveListener
{
}
