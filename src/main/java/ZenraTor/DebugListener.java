package ZenraTor;

/**
 * Told of each event that DebugLog logs.
 */
public interface DebugListener
{
  /**
   * This is called once for each logged event, with that event's type and arguments.
   */
  void onEvent(String type, Object[] args);
}
