package ZenraTor;

import java.util.Vector;

/**
 * The tree of one Atom feed; its feed element holds the entries.
 */
class EntryStore
{
    /**
     * Each store holds one feed element, created with the Atom namespace and no children.
     */
    private XmlTree feed = new XmlTree(null, "", "feed", "http://www.w3.org/2005/Atom", "feed", new Vector(), new Vector(), -1, -1);

    XmlTree getEntries()
    {
        return this.feed;
    }
}
