package ZenraTor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the connections of the driver and keeps the open ones, grouped by connection string,
 * so that a pool can be closed at once. Its timer drops the ones that were closed.
 */
public class ConnectionManager {
    private static ConnectionManager instance;
    private final Map<String, List<SessionContext>> pools = new HashMap<String, List<SessionContext>>();
    private final PeriodicTaskTimer timer = new PeriodicTaskTimer();

    private ConnectionManager() {
        this.timer.schedulePeriodic(60000, 60000);
    }

    public static synchronized ConnectionManager getInstance() {
        // The manager is built lazily under the class lock, so only one manager and one timer ever
        // exist.
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * A new, unopened connection for a connection string of name=value; pairs. JDBC is the only
     * kind there is.
     */
    public Object createConnection(String kind, String connectionString) throws DriverException {
        // Only JDBC is known; any other kind, null included, throws before a context is made.
        if (!"JDBC".equals(kind)) {
            throw new DriverException("ConnectionManager", "Unknown connection kind: " + kind);
        }
        SessionContext context = new SessionContext(connectionString);
        context.setProvider(new ImpalaDataContext(context));
        synchronized (this.pools) {
            // Connections are grouped by pool key, so clearPool closes every connection made with
            // the same key. The list is created on first use.
            this.pools.computeIfAbsent(context.getPoolKey(), k -> new ArrayList<SessionContext>()).add(context);
        }
        return context;
    }

    public void release(SessionContext context) throws Exception {
        synchronized (this.pools) {
            List<SessionContext> pool = this.pools.get(context.getPoolKey());
            if (pool != null) {
                // The connection leaves its pool before it is closed, so a close that throws still
                // leaves it out of the pool.
                pool.remove(context);
            }
        }
        // A context that is already closed is not closed a second time.
        if (context.isOpen()) {
            context.close();
        }
    }

    public void clearPool(String poolKey) throws Exception {
        List<SessionContext> pool;
        synchronized (this.pools) {
            // The pool is taken out under the lock and closed outside it, so slow closes do not
            // hold the map for other threads.
            pool = this.pools.remove(poolKey);
        }
        if (pool != null) {
            for (SessionContext context : pool) {
                if (context.isOpen()) {
                    context.close();
                }
            }
        }
    }

    public void clearAllPools() throws Exception {
        List<String> keys;
        synchronized (this.pools) {
            // The keys are copied so that clearPool can change the map while this loop runs.
            keys = new ArrayList<String>(this.pools.keySet());
        }
        for (String key : keys) {
            clearPool(key);
        }
    }

    /**
     * Drops the connections that were closed without release.
     */
    public static void tick() {
        ConnectionManager runner = getInstance();
        synchronized (runner.pools) {
            for (List<SessionContext> pool : runner.pools.values()) {
                // Closed connections leave their lists first, and then any list left empty leaves
                // the map.
                pool.removeIf(c -> !c.isOpen());
            }
            runner.pools.values().removeIf(List::isEmpty);
        }
    }
}
