/*
 * Holds a table's bookkeeping lists and answers lookups over them. It gives the total length of
 * all pages, a slot's index by tag or by slot number, the last position no slot refers to, and
 * whether any page carries a fixed signature. Every field starts empty or zero.
 */
package ZenraTor;

import java.util.ArrayList;

class TableStats
{
    TableSizeMap tableSizes;
    ItemList blockIndex;
    ColumnList history;
    int count;
    ArrayList<Integer> names;
    ArrayList<Long> positions;
    boolean dirty;
    int version;
    PageList pages;
    SlotList slots;
    ArrayList<Integer> labels;
    
    TableStats() {
        this.tableSizes = new TableSizeMap();
        this.blockIndex = new ItemList();
        this.history = new ColumnList();
        this.count = 0;
        this.names = new ArrayList<>();
        this.positions = new ArrayList<>();
        this.dirty = false;
        this.version = 0;
        this.pages = new PageList();
        this.slots = new SlotList();
        this.labels = new ArrayList<>();
    }
    
    /**
     * Sums the lengths of all pages into an int. A very large total can overflow.
     */
    int totalSize() {
        int n = 0;
        for (int i = 0; i < this.pages.size(); ++i) {
            n += this.pages.get(i).length;
        }
        return n;
    }
    
    /**
     * A linear scan that returns the index of the first slot with this tag, or -1.
     */
    int indexOfTag(final int n) {
        for (int i = 0; i < this.slots.size(); ++i) {
            if (this.slots.get(i).tag == n) {
                return i;
            }
        }
        return -1;
    }
    
    // Last position that no slot refers to, or 0 if there is none.
    long lastFreeOffset() {
        if (this.positions.isEmpty()) {
            return 0L;
        }
        // Scans from the end and treats each position's index as a slot number. For positions [10,
        // 20, 30] where only slot 2 is taken, it returns 20.
        for (int i = this.positions.size() - 1; i >= 0; --i) {
            if (this.indexOfSlot(i) < 0) {
                return this.positions.get(i);
            }
        }
        return 0L;
    }
    
    /**
     * A linear scan that returns the first slot whose slot number equals n, or -1.
     */
    int indexOfSlot(final int n) {
        for (int i = 0; i < this.slots.size(); ++i) {
            if (this.slots.get(i).slot == n) {
                return i;
            }
        }
        return -1;
    }
    
    boolean hasMarkerPage() {
        // A null or empty page list yields false.
        if (this.pages != null && this.pages.size() > 0) {
            for (int size = this.pages.size(), i = 0; i < size; ++i) {
                if (this.pages.get(i).signature == 116459265L) {
                    return true;
                }
            }
        }
        return false;
    }
}
