package ZenraTor;

/**
 * Options of one queued event; none are defined.
 */
class EventOptions
{
}
