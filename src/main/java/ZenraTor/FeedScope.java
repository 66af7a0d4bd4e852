/*
 * Holds one XmlTree entry together with its parent entry, a position index and a label. A missing
 * entry is replaced by a fresh empty XmlTree named entry, attached to the given parent. A scope
 * counts as root exactly when its label is empty.
 */
package ZenraTor;

import java.util.Vector;

public class FeedScope extends Endpoint {
    private int startLine;
    private int startColumn;
    private int endLine;
    private int endColumn;
    public int index;
    protected XmlTree entry;
    private XmlTree parentEntry;
    public boolean isRoot;
    private String label;
    private Vector children;

    public FeedScope() {
        // Null entry, null parent, index -1 and an empty label. This gives a root scope with a
        // placeholder entry.
        this(null, null, -1, "");
    }

    public FeedScope(XmlTree entry, final XmlTree parentEntry, final int index, final String label) {
        this.startLine = 0;
        this.startColumn = 0;
        this.endLine = 0;
        this.endColumn = 0;
        this.index = -1;
        this.entry = null;
        this.parentEntry = null;
        this.isRoot = true;
        this.label = "";
        this.children = new Vector();
        if (entry == null) {
            entry = new XmlTree(parentEntry, "", "entry", "", "entry", new Vector(), new Vector(), -1, -1);
        }
        this.entry = entry;
        this.parentEntry = parentEntry;
        this.index = index;
        // A null label throws NullPointerException here. A non-empty label clears isRoot.
        if (label.length() > 0) {
            this.isRoot = false;
        }
        this.label = label;
    }

    public XmlTree getEntry() {
        return this.entry;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
