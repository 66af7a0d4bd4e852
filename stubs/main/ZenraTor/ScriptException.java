package ZenraTor;

/**
 * Stand-in for the script engine's tag error; the tag's name is its code.
 */
public class ScriptException extends DriverException
{
    public TagNode tag;

    public ScriptException(String name, String message, TagNode tag)
    {
        super(name, message);
        this.tag = tag;
    }
}
