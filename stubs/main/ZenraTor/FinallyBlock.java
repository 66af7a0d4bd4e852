package ZenraTor;

/**
 * Stand-in for the script engine's finally tag: it runs its body, a script its caller gives it.
 */
public class FinallyBlock
{
    private Script body;

    public FinallyBlock(Script body)
    {
        this.body = body;
    }

    public void run(ScriptContext context) throws DriverException
    {
        this.body.run(context);
    }
}
