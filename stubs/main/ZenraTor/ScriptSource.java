package ZenraTor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the script engine's script source. There is no tag parser: a template is text,
 * written out a line at a time with its [item.attr] references replaced (Expression).
 */
public class ScriptSource extends Script
{
    private String source = "";

    public ScriptSource(String file)
    {
        super(file, null);
    }

    public ScriptSource(String file, String path)
    {
        super(file, path);
    }

    /**
     * Takes the script's text; the name, encoding and owner arguments are not used here.
     */
    public void loadSource(String path, String name, String source, String encoding, Object owner)
    {
        this.path = path;
        this.source = source;
    }

    public boolean exists()
    {
        return new File(this.file).isFile();
    }

    public void parse() throws DriverException
    {
        try {
            this.source = new String(Files.readAllBytes(new File(this.file).toPath()), "UTF-8");
        }
        catch (IOException e) {
            throw new DriverException("rsb:parse", "Unable to read '" + this.file + "': " + e.getMessage());
        }
    }

    public void run(ScriptContext context) throws DriverException
    {
        for (String line : this.source.split("(?<=\n)")) {
            String text = new Expression(line, null).evaluate(context);
            try {
                context.getOutput().write(StringUtils.toBytes(text));
            }
            catch (IOException e) {
                throw new DriverException("rsb:output", e.getMessage());
            }
        }
    }
}
