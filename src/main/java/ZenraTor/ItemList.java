package ZenraTor;

/**
 * Typed accessor over EntryList; an index out of range fails like the underlying list.
 */
class ItemList extends EntryList {

  public ListEntry get(int i) {
    return (ListEntry) entries.get(i);
  }
}
