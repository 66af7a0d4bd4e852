package ZenraTor;

/**
 * Stand-in for the script engine's table of the names one tag goes by (its prefixed forms).
 */
public class TagName
{
    private String[] names;

    public TagName(String... names)
    {
        this.names = names;
    }

    /**
     * The table's name that the tag is written with, or the table's first name.
     */
    public String resolve(TagNode tag)
    {
        for (String name : this.names) {
            if (name.equalsIgnoreCase(tag.name)) {
                return name;
            }
        }
        return this.names[0];
    }

    /**
     * The local name with the prefix of the given name, e.g. "rsb:render" and "catch" give
     * "rsb:catch".
     */
    public static String qualify(String name, String local)
    {
        return name.substring(0, name.indexOf(':') + 1) + local;
    }
}
