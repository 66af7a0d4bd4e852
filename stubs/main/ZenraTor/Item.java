package ZenraTor;

import java.util.LinkedHashMap;

/**
 * Stand-in for the script engine's item: a name and its attributes, each with a text value.
 */
public class Item
{
    public String name;
    private LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    public Item()
    {
        this("");
    }

    public Item(String name)
    {
        this.name = name;
    }

    /**
     * Takes over the other item's attributes, replacing those of the same name.
     */
    public void copyFrom(Item other)
    {
        this.values.putAll(other.values);
    }

    public void putValue(String attr, String value)
    {
        this.values.put(attr, value);
    }

    /**
     * The attribute's value, or null when the item has none.
     */
    public String getValue(String attr)
    {
        return this.values.get(attr);
    }
}
