/*
 * Single-method callback that receives an event name and its EventScope.
 */
package ZenraTor;

interface CallbackHandler {
    void onEvent(String event, EventScope scope);
}
