package ZenraTor;

class Monitors
{
    /**
     * Wakes every thread waiting on the monitor.
     */
    static void signal(Object monitor)
    {
        // notifyAll needs the monitor's lock, hence the synchronized block.
        synchronized (monitor) {
            monitor.notifyAll();
        }
    }
}
