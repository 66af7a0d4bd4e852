package ZenraTor;

/**
 * Stand-in for the script engine's interface of a tag that is handed input items.
 */
public interface ActiveTag
{
    void handleInput(ScriptContext context, Item input) throws DriverException;
}
