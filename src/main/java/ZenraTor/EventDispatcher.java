/*
 * Queues named script events for asynchronous handling by an EventWorker that shares the queue
 * list. enqueue adds a task under the queue's lock, starts a daemon thread for the worker when
 * none is alive, and signals the queue. stop sets the worker's stopped flag under the same lock. A
 * failure while queuing is reported by firing the host's error event, unless the failing event is
 * that error event itself.
 */
package ZenraTor;

import java.util.ArrayList;

public class EventDispatcher {

  public EventHost context = null;

  private EventWorker worker = null;

  private final ArrayList<EventTask> queue = new ArrayList<>();

  private Thread thread = null;

  public EventDispatcher(EventHost context) {
    this.context = context;

    worker = new EventWorker(this.context, queue);
  }

  public void stop() {
    synchronized (queue) {
      worker.stopped = true;
    }
  }

  public void fire(String name, Item owner, ColumnSet tableModel) {
    fireWithResults(name, owner, tableModel, null, null);
  }

  public void fireWithResults(String name, Item owner, ColumnSet tableModel,
      Item resultSet, Item rowData) {

    enqueue(name, owner, tableModel, resultSet, rowData, null);
  }

  public void enqueue(String name, Item owner, ColumnSet cols, Item res,
      Item data, EventOptions params) {

    if (ScriptUtils.isDisabled())
      return;

    try {
      if (name == null || name.length() < 1)
        return;

      if (context == null) {
        return;
      }

      EventTask item = new EventTask(name, owner, cols, res, data, params);
      synchronized (queue) {
        queue.add(item);
        // A missing or finished thread is replaced, so the worker starts again after it exits.
        if (thread == null || !thread.isAlive()) {
          thread = new Thread(worker);
          thread.setDaemon(true);
          thread.start();
        }

        Monitors.signal(queue);
      }
    } catch (Throwable t) {
      // The case-insensitive name check keeps a failing error event from firing itself again in a
      // loop.
      if (StringUtils.isEmpty(EventHost.errorEvent) == false
          && name.toLowerCase().equals(EventHost.errorEvent.toLowerCase()) == false) {
        Item item = new Item();
        item.putValue("message",
            "Exception caused when trying to execute the event " + name
                + ".\n" + StringUtils.getMessage(t));
        item.putValue("script", name);
        item.putValue("type", "error");
        item.putValue("timestamp", Timestamps.now());

        fire(EventHost.errorEvent, item, cols);
      }
    }
  }
}
