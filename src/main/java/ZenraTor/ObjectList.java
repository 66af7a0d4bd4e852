package ZenraTor;

/**
 * Used to define a list of ListItem values
 */
class ObjectList extends ArrayBackedList
{
    public ListItem getItem(final int index)
    {
        // Throws ClassCastException for a non-ListItem item; a null item is returned as null.
        return (ListItem) items.get(index);
    }
}
