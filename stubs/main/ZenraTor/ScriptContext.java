package ZenraTor;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Stand-in for the script engine's run context: its items, its output and the state that nested
 * scripts share. Tag positions, entering and leaving tags and error reports are not tracked, and
 * the engine's resources hold no streams.
 */
public class ScriptContext
{
    public static class Shared
    {
        public Stack<String> scriptStack = new Stack<String>();
        public Vector<String> globalItems = new Vector<String>();
    }

    public Shared shared = new Shared();
    public Object session;
    public Hashtable<String, Item> items = new Hashtable<String, Item>();
    private Item defaultItem = new Item();
    private OutputStream output;

    public ScriptContext(OutputStream output)
    {
        this.output = output;
    }

    public ScriptContext createChild(Object tag, Object scope, OutputStream output)
    {
        return new ScriptContext(output);
    }

    public OutputStream getOutput()
    {
        return this.output;
    }

    public void setPosition(int position)
    {
    }

    public void enterTag(Object tag)
    {
    }

    public void exitTag(Object tag)
    {
    }

    public void reportError(Object tag, DriverException error)
    {
    }

    public Item findItem(String name)
    {
        return this.items.get(name);
    }

    /**
     * The item of that name, made when there is none.
     */
    public Item getLocalItem(String name)
    {
        Item item = this.items.get(name);
        if (item == null) {
            item = new Item(name);
            this.items.put(name, item);
        }
        return item;
    }

    public Item getItem(String name)
    {
        return getLocalItem(name);
    }

    public Item getDefaultItem()
    {
        return this.defaultItem;
    }

    public InputStream openStream(String path)
    {
        return null;
    }
}
