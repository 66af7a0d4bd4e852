package ZenraTor;

/**
 * What a CallbackHandler is given with an event: the queued EventTask.
 */
interface EventScope
{
}
