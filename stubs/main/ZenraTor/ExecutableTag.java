package ZenraTor;

/**
 * Stand-in for the script engine's interface of a tag that runs.
 */
public interface ExecutableTag
{
    void execute(ScriptContext context) throws DriverException;
}
