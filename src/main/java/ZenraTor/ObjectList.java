package ZenraTor;

/**
 * Used to define a list of ListEntry values
 */
class ObjectList extends ArrayBackedList
{
    public ListEntry getItem(final int index)
    {
        // Throws ClassCastException for a non-ListEntry item; a null item is returned as null.
        return (ListEntry) items.get(index);
    }
}
