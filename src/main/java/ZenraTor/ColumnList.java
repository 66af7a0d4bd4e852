/*
 * Gives typed access to the inherited items list by casting each fetched element to ListEntry.
 */
package ZenraTor;

class ColumnList extends ItemList
{
    public ListEntry get(int index)
    {
        return (ListEntry) items.get(index);
    }
}
