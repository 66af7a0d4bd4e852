/*
 * Hands out integer slot indexes and recycles them, keeping one state per index in a list guarded
 * by one lock. acquireSlot reuses the lowest FREE index or appends a new one, and releaseSlot
 * marks an index FREE. takeFreeSlotNames returns the FREE indexes as strings and marks them
 * RELEASED, so acquireSlot skips them until reclaimReleased sets them FREE again.
 */
package ZenraTor;

import java.util.ArrayList;
import java.util.List;

class ReusableSlotPool {
    /**
     * Per-slot state codes kept in the list; the list index is the slot number.
     */
    private static int IN_USE = 1;
    private static int RELEASED = 2;
    private static int FREE = 3;
    private Object lock = new Object();
    private List<Integer> slots = new ArrayList();

    public ReusableSlotPool() {
    }

    public ArrayList<String> takeFreeSlotNames() {
        ArrayList<String> names = new ArrayList();
        synchronized (this.lock) {
            for (int i = 0; i < this.slots.size(); i++) {
                if (this.slots.get(i).intValue() == FREE) {
                    names.add(StringUtils.intToString(i));
                    this.slots.set(i, Integer.valueOf(RELEASED));
                }
            }
        }
        return names;
    }

    public int acquireSlot() {
        synchronized (this.lock) {
            int slot = -1;
            for (int i = 0; i < this.slots.size(); i++) {
                if (this.slots.get(i).intValue() == FREE) {
                    slot = i;
                    break;
                }
            }
            if (slot < 0) {
                this.slots.add(Integer.valueOf(IN_USE));
                // Example: with slots [IN_USE, IN_USE] none is free, so index 2 is appended and
                // returned.
                return this.slots.size() - 1;
            }
            this.slots.set(slot, Integer.valueOf(IN_USE));
            return slot;
        }
    }

    public void releaseSlot(int i) throws DriverException {
        synchronized (this.lock) {
            // Only bounds are checked; releasing a slot that is already FREE or RELEASED is
            // accepted.
            if (i < 0 || i >= this.slots.size()) {
                throw ErrorFactory.create("RSBIterator", "Should not happen.", new Object[0]);
            }
            this.slots.set(i, Integer.valueOf(FREE));
        }
    }

    public void reclaimReleased() {
        synchronized (this.lock) {
            for (int i = 0; i < this.slots.size(); i++) {
                if (this.slots.get(i).intValue() == RELEASED) {
                    this.slots.set(i, Integer.valueOf(FREE));
                }
            }
        }
    }

    public void reset() {
        synchronized (this.lock) {
            // After reset the list is empty, so releasing any index handed out earlier throws.
            this.slots = new ArrayList();
        }
    }
}
