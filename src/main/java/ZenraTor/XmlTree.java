package ZenraTor;

import java.util.Vector;

/**
 * One element of an XML tree: its names, attributes, source position and child elements.
 */
public class XmlTree
{
    XmlTree parent;
    String prefix;
    String localName;
    String namespaceUri;
    private String name;
    Vector attributes;
    /**
     * Holds only XmlTree, and getChild casts each element.
     */
    private Vector children;
    int line;
    int column;

    XmlTree(XmlTree parent, String prefix, String localName, String namespaceUri, String name, Vector attributes, Vector children, int line, int column)
    {
        this.parent = parent;
        this.prefix = prefix;
        this.localName = localName;
        this.namespaceUri = namespaceUri;
        this.name = name;
        this.attributes = attributes;
        this.children = children;
        this.line = line;
        this.column = column;
    }

    String getName()
    {
        return this.name;
    }

    int getChildCount()
    {
        return this.children.size();
    }

    XmlTree getChild(int i)
    {
        return (XmlTree) this.children.get(i);
    }

    /**
     * i may run from 0 to the child count, and later children move up one.
     */
    void insertChild(XmlTree child, int i)
    {
        this.children.add(i, child);
    }

    void appendChild(XmlTree child)
    {
        this.children.add(child);
    }

    /**
     * The first child with the name, or null.
     */
    XmlTree findChild(String name)
    {
        // The first match wins, so with duplicate names removeChildNamed drops only the first.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChild(i).getName().equals(name)) {
                return getChild(i);
            }
        }
        return null;
    }

    void removeChildNamed(String name)
    {
        this.children.remove(findChild(name));
    }

    /**
     * XmlTree declares no equals, so this removes that very object, if present.
     */
    void removeChild(XmlTree child)
    {
        this.children.remove(child);
    }

    void removeChildAt(int i)
    {
        this.children.remove(i);
    }
}
