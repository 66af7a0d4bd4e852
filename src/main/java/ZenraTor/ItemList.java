package ZenraTor;

/**
 * Typed accessor over ArrayBackedList; an index out of range fails like the underlying list.
 */
class ItemList extends ArrayBackedList {

  public ListEntry get(int i) {
    return (ListEntry) items.get(i);
  }
}
