package ZenraTor;

/**
 * One configuration parameter: "Name" asks for a value, "Name=Value" sets one.
 */
public class ConfigParameter
{
    private String name;
    private String value;

    public ConfigParameter(String text)
    {
        // Only the first '=' splits, so "a=b=c" gives the name a and the value "b=c". The name is
        // trimmed and the value is not.
        int eq = text.indexOf('=');
        this.name = (eq < 0 ? text : text.substring(0, eq)).trim();
        this.value = eq < 0 ? null : text.substring(eq + 1);
    }

    public String getName()
    {
        return this.name;
    }

    public boolean matches(String name)
    {
        return this.name.equalsIgnoreCase(name);
    }

    public boolean isQuery()
    {
        return this.value == null;
    }

    public String getString()
    {
        return this.value == null ? "" : this.value;
    }

    public boolean getBoolean()
    {
        return StringUtils.toBoolean(this.value, false);
    }

    public int getInt()
    {
        // A query has no value, which reads as empty text, so it throws NumberFormatException just
        // as non-numeric text does.
        return Integer.parseInt(getString().trim());
    }
}
