package ZenraTor;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

/**
 *  Event that does nothing when dispatched.
 */

class DispatchEvent extends AWTEvent implements ActiveEvent
{
    /**
     * The source is a fresh placeholder object and the event id is 0.
     */
    DispatchEvent()
    {
        super(new Object(), 0);
    }

    /**
     * Intentionally empty, so dispatching only runs the queue through this point.
     */
    public void dispatch()
    {
    }
}
