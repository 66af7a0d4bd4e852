package ZenraTor;

import java.io.InputStream;

/**
 * Stand-in for the script engine's compiled templates (template://, compiled:// and .xlsx or
 * .xltx paths). They are not rebuilt: loading one fails.
 */
public class CompiledScript extends Script
{
    public CompiledScript(String file, String path)
    {
        super(file, path);
    }

    public void loadFromStream(InputStream in) throws DriverException
    {
        throw unsupported();
    }

    public void loadFromDisk() throws DriverException
    {
        throw unsupported();
    }

    public void run(ScriptContext context) throws DriverException
    {
        throw unsupported();
    }

    private DriverException unsupported()
    {
        return new DriverException("rsb:parse", "Compiled templates are not supported: " + this.file);
    }
}
