package ZenraTor;

import java.util.Vector;

/**
 * One Atom entry over its own node, which an EntryList puts into the feed tree.
 */
class XmlElement
{
    /**
     * Each instance owns a fresh parentless "entry" node with line and column -1.
     */
    private XmlTree node = new XmlTree(null, "", "entry", "http://www.w3.org/2005/Atom", "entry", new Vector(), new Vector(), -1, -1);

    XmlTree getNode()
    {
        return this.node;
    }
}
