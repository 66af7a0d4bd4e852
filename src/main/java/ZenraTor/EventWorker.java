package ZenraTor;

import java.util.ArrayList;

/**
 * Runs on the dispatcher's thread: takes the queued events in order and hands each to the host's
 * CallbackHandler, until stopped.
 */
class EventWorker implements Runnable
{
    /**
     * The worker reads this flag only under the queue lock, so set it while holding that lock for
     * the change to be seen.
     */
    boolean stopped = false;
    private EventHost host;
    private ArrayList<EventTask> queue;

    EventWorker(EventHost host, ArrayList<EventTask> queue)
    {
        this.host = host;
        this.queue = queue;
    }

    public void run()
    {
        while (true) {
            EventTask task;
            synchronized (this.queue) {
                // stop() does not notify, so the wait is timed and the flag is read after each one.
                while (this.queue.isEmpty() && !this.stopped) {
                    try {
                        this.queue.wait(1000L);
                    }
                    catch (InterruptedException e) {
                        // An interrupt ends the worker at once and leaves queued events
                        // undelivered.
                        return;
                    }
                }
                // Stopping takes priority over pending events, which are then never delivered.
                if (this.stopped) {
                    return;
                }
                task = this.queue.remove(0);
            }
            // The handler runs outside the lock, so producers can queue events meanwhile. An
            // exception from the handler ends this thread.
            this.host.getCallbackHandler().onEvent(task.name, task);
        }
    }
}
