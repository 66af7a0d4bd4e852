package ZenraTor;

/**
 * The base of the event handlers; it holds nothing of its own.
 */
public class BaseHandler
{
}
