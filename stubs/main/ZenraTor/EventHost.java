package ZenraTor;

/**
 * Stand-in for the script host that events go to: it holds the CallbackHandler it is given and
 * answers the pump's AWT questions (dispatch mode 0, the private queue; the pump is never forced;
 * nothing runs after a dispatch). No error event is named, so failures raise none.
 */
public class EventHost
{
    public static String errorEvent = "";
    private CallbackHandler handler;
    private boolean awtAvailable = true;

    public EventHost(CallbackHandler handler)
    {
        this.handler = handler;
    }

    public static int getDispatchMode()
    {
        return 0;
    }

    CallbackHandler getCallbackHandler()
    {
        return this.handler;
    }

    public void setAwtAvailable(boolean available)
    {
        this.awtAvailable = available;
    }

    public boolean isEventPumpForced()
    {
        return false;
    }

    public void afterEventDispatch()
    {
    }
}
