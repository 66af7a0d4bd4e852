package ZenraTor;

/**
 * Stand-in for the script engine's signal that a script ends early; it is not an error.
 */
public class ScriptExit extends DriverException
{
    public ScriptExit()
    {
        super("exit", "The script exited.");
    }
}
