package ZenraTor;

/**
 * Stand-in for the script engine's catch tag: it handles an error whose code it names ("*" for
 * any), then runs its body, a script its caller gives it.
 */
public class CatchBlock
{
    private String code;
    private Script body;
    private DriverException error;
    private boolean handled;

    public CatchBlock(String code, Script body)
    {
        this.code = code;
        this.body = body;
    }

    public void setError(DriverException error)
    {
        this.error = error;
        this.handled = false;
    }

    public void run(ScriptContext context) throws DriverException
    {
        this.handled = this.code.equals("*") || this.code.equalsIgnoreCase(this.error.getCode());
        if (this.handled) {
            this.body.run(context);
        }
    }

    public boolean isHandled()
    {
        return this.handled;
    }
}
