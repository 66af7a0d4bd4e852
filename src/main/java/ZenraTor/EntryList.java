package ZenraTor;

import java.util.Vector;

/** Base the implementation of added entries on the positions of any entries in the XML store. */
class EntryList extends Vector implements Cloneable
{
  XmlTree store;

  EntryList (XmlTree store)
  {
    this.store = store;
  }

  /** Return the index of the first child named "entry", or the child count if there isn't one. */
  private int entryOffset()
  {
    int i = 0, len = store.getChildCount();
    for (; i < len; i++)
    {
      if (store.getChild(i).getName().equals("entry"))
      {
        break;
      }
    }
    // With no entry child the offset is the child count, so entries follow the other children as
    // appended ones do.
    return i;
  }

  public void add (int i, Object o)
  {
    int offset = entryOffset();
    store.insertChild(((XmlElement)o).getNode(), offset+i);
    super.add(i, o);
  }

  public boolean add (Object o)
  {
    store.appendChild(((XmlElement)o).getNode());
    return super.add(o);
  }

  public void clear()
  {
    // Removes one entry child per pass until none is left, so children with other names stay.
    while (store.findChild("entry") != null)
    {
      store.removeChildNamed("entry");
    }
    super.clear();
  }

  public boolean remove (Object o)
  {
    store.removeChild(((XmlElement)o).getNode());
    return super.remove(o);
  }

  public Object remove (int i)
  {
    int offset = entryOffset();
    store.removeChildAt(offset+i);
    return super.remove(i);
  }

  public Object set (int i, Object o)
  {
    // Replacing is a removal then an insert at the same index, so the store sees two separate
    // edits.
    Object prev = remove(i);
    add(i,o);
    return prev;
  }
}
