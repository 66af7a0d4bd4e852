package ZenraTor;

/**
 * Handed to ByteSink.setListener by its caller; nothing in the tree calls a member of it.
 */
public interface SinkListener
{
}
