package ZenraTor;

/**
 * Stand-in for the host's default text encoding; it keeps the name it is given.
 */
public class Charsets
{
    static String encoding = "UTF-8";

    public static void setEncoding(String name)
    {
        encoding = name;
    }
}
