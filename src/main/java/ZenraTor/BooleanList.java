package ZenraTor;

/**
 * Used to define a list of boolean values
 */
class BooleanList extends ArrayBackedList
{
    public boolean getFlag(final int index)
    {
        // Throws ClassCastException for a non-Boolean item and NullPointerException for a null
        // item.
        return ((Boolean) items.get(index)).booleanValue();
    }
}
