package ZenraTor;

/**
 * Stand-in for the script engine's loaded script: its file (getPath) and the directory its
 * relative paths resolve against (path).
 */
public abstract class Script
{
    public String path;
    protected String file;

    protected Script(String file, String path)
    {
        this.file = file;
        this.path = path;
    }

    public String getPath()
    {
        return this.file;
    }

    public abstract void run(ScriptContext context) throws DriverException;
}
