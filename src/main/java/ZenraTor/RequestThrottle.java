/*
 * Tracks how often each string key is requested, using a frequency sketch that is replaced every
 * 180 seconds so counts restart with each window. Keys that reach the threshold are recorded in a
 * table of entries that expire after ten minutes. That table is pruned once its cleanup time has
 * passed. All reads and changes of the shared state happen while holding `lock`.
 */
package ZenraTor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RequestThrottle
{
    private FrequencySketch rateLimiter;
    private Hashtable<String, ThrottleEntry> entries;
    private final Object lock;
    /**
     * Millisecond time at which the current sketch was created; a window counts as expired once
     * more than 180000 ms have passed since then.
     */
    private long windowStart;
    private long nextCleanup;
    
    public RequestThrottle() {
        this.entries = new Hashtable<>();
        this.lock = new Object();
        this.resetWindow();
        this.nextCleanup = System.currentTimeMillis() + 60000L;
    }
    
    // Counts the key and reports true once it has been seen at least 5 times in the current window.
    public boolean tryAcquire(final String s) {
        synchronized (this.lock) {
            // Checking the window before counting means a key seen four times just before a reset
            // starts again from one in the new sketch.
            if (this.isWindowExpired()) {
                this.resetWindow();
            }
            if (this.isCleanupDue()) {
                this.removeExpired();
            }
            this.rateLimiter.add(s);
            if (this.rateLimiter.estimateCount(s) >= 5) {
                // Each further call at or above the threshold replaces the entry, so its expiry
                // moves to ten minutes after the latest such call.
                this.entries.put(s, new ThrottleEntry(s, 600000L));
                return true;
            }
            return false;
        }
    }
    
    private boolean isCleanupDue() {
        return this.nextCleanup < System.currentTimeMillis();
    }
    
    private boolean isWindowExpired() {
        return this.windowStart + 180000L < System.currentTimeMillis();
    }
    
    /**
     * Expired keys are gathered first and removed only after the enumeration finishes, so the
     * table is not changed while its keys are being walked.
     */
    private void removeExpired() {
        final Vector<String> vector = new Vector<>();
        final Enumeration<String> keys = this.entries.keys();
        while (keys.hasMoreElements()) {
            final String s = keys.nextElement();
            if (this.entries.get(s).isExpired()) {
                vector.add(s);
            }
        }
        for (final String s : vector) {
            this.entries.remove(s);
        }
    }
    
    private void resetWindow() {
        this.rateLimiter = new FrequencySketch(Math.pow(10.0, -7.0), 5.0E-4);
        this.windowStart = System.currentTimeMillis();
    }
    
    static class ThrottleEntry
    {
        public String key;
        public long expiresAt;
        
        public ThrottleEntry(final String s, final long n) {
            this.key = s;
            this.expiresAt = System.currentTimeMillis() + n;
        }
        
        public boolean isExpired() {
            return this.expiresAt < System.currentTimeMillis();
        }
    }
}
