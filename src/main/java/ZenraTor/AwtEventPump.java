/*
 * Pumps pending AWT events from inside a host loop through pumpEvents. The first call only sets
 * up: it fetches the system event queue, tells the host AWT is unavailable when none is found, and
 * otherwise either keeps the system queue (mode 1) or pushes a DispatchQueue over it. Later calls
 * in mode 1 take one event, dispatch it to its Component or MenuComponent source and notify the
 * host. In other modes they drain the pushed queue, or post pingEvent when it is empty.
 */
package ZenraTor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;

class AwtEventPump {
    public static EventQueue eventQueue = null;
    public static Thread dispatchThread = null;
    /**
     * Read once at class load, so changes to EventHost's setting afterwards are not seen.
     */
    public static int mode = EventHost.getDispatchMode();
    /**
     * One shared instance is posted each time the pushed queue is found empty.
     */
    private static final AWTEvent pingEvent = new DispatchEvent();

    public static void pumpEvents(EventHost eventHost) {
        if (eventQueue == null) {
            EventQueue queue = null;
            try {
                // Any Throwable from the toolkit is swallowed and leaves queue null, which the
                // next branch reports to the host.
                queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
            } catch (Throwable th) {
            }
            if (queue == null) {
                eventHost.setAwtAvailable(false);
                return;
            } else if (mode == 1) {
                // Mode 1 dispatches straight from the system queue
                eventQueue = queue;
                return;
            } else {
                if (EventQueue.isDispatchThread()) {
                    // Remembered so later calls keep pumping even when they do not run on the
                    // dispatch thread.
                    dispatchThread = Thread.currentThread();
                }
                if (eventHost.isEventPumpForced() || dispatchThread != null || EventQueue.isDispatchThread()) {
                    // Otherwise a private queue is pushed on top of the system queue
                    eventQueue = new DispatchQueue();
                    queue.push(eventQueue);
                    return;
                }
                // eventQueue stays null here, so the next call repeats the whole setup.
                return;
            }
        }
        if (mode == 1) {
            // getNextEvent blocks on an empty queue, so the call returns early instead.
            if (eventQueue.peekEvent() == null) {
                return;
            }
            try {
                AWTEvent nextEvent = eventQueue.getNextEvent();
                Object source = nextEvent.getSource();
                if (source instanceof Component) {
                    ((Component) source).dispatchEvent(nextEvent);
                } else if (source instanceof MenuComponent) {
                    ((MenuComponent) source).dispatchEvent(nextEvent);
                }
            } catch (Throwable th2) {
            } finally {
                // Runs even when dispatch threw, because every exception above is swallowed.
                eventHost.afterEventDispatch();
            }
        } else if (dispatchThread != null || EventQueue.isDispatchThread()) {
            try {
                if (eventQueue.peekEvent() != null) {
                    while (eventQueue.peekEvent() != null) {
                        ((DispatchQueue) eventQueue).dispatchEvent(eventQueue.getNextEvent());
                    }
                } else {
                    eventQueue.postEvent(pingEvent);
                }
            } catch (Throwable th3) {
            }
        }
    }
}
