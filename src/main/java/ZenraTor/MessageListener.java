package ZenraTor;

/**
 * Marks a receiver of an engine's message events.
 */
public interface MessageListener
{
}
