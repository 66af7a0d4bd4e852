package ZenraTor;

import java.util.Vector;

/**
 * Stand-in for the script engine's parsed tag: the script that holds it, its position, name and
 * attributes (XmlAttribute), the handler made for it and the child tags it adopts. There is no tag
 * parser: callers build tags.
 */
public class TagNode
{
    public Script document;
    public int position;
    public String name;
    public Vector<XmlAttribute> attributes = new Vector<XmlAttribute>();
    public Object handler;
    public Vector<TagNode> children = new Vector<TagNode>();

    public TagNode(Script document, String name)
    {
        this.document = document;
        this.name = name;
    }

    public void adopt(TagNode child)
    {
        this.children.add(child);
    }
}
