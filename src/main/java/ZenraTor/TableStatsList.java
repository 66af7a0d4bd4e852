/*
 * Typed view of the backing list. getItem casts the element at index to TableStats, so an element
 * of another type throws ClassCastException.
 */
package ZenraTor;

class TableStatsList extends ArrayBackedList
{
    public TableStats getItem(final int index) {
        return (TableStats) this.items.get(index);
    }
}
