package ZenraTor;

import java.io.File;
import java.util.Vector;
import java.util.regex.Matcher;

/**
 * Stand-in for the script engine's helpers. No script is compiled or registered with it, paths
 * have no variables, and event scripts are never disabled.
 */
public class ScriptUtils
{
    /**
     * A relative path resolved against the directory basePath; an absolute one as it is.
     */
    public static String resolvePath(ScriptContext context, String basePath, String path)
    {
        return basePath == null || new File(path).isAbsolute() ? path : new File(basePath, path).getPath();
    }

    public static String resolveHome(ScriptContext context, String path)
    {
        return path.replaceFirst("~", Matcher.quoteReplacement(System.getProperty("user.home")));
    }

    public static String getDirectory(String path)
    {
        return new File(path).getParent();
    }

    public static String expandVariables(String path, Item item)
    {
        return path;
    }

    /**
     * The trimmed, non-empty parts of a list split at the separator characters (a comma when null).
     */
    public static Vector splitList(String list, String separators)
    {
        Vector<String> parts = new Vector<String>();
        for (String part : list.split("[" + (separators == null ? "," : separators) + "]")) {
            if (part.trim().length() > 0) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    public static Script findCompiled(ScriptContext context, String path, String basePath)
    {
        return null;
    }

    public static Script findRegistered(ScriptContext context, String path, String basePath, String name)
    {
        return null;
    }

    public static boolean isDisabled()
    {
        return false;
    }
}
