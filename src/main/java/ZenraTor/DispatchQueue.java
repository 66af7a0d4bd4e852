package ZenraTor;

import java.awt.AWTEvent;
import java.awt.EventQueue;

/**
 * The private queue that AwtEventPump pushes over the system queue; it lets the pump dispatch its
 * events.
 */
class DispatchQueue extends EventQueue
{
    @Override
    protected void dispatchEvent(AWTEvent event)
    {
        // Declared in this package, so AwtEventPump can call this protected method.
        super.dispatchEvent(event);
    }
}
