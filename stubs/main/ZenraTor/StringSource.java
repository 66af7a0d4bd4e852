package ZenraTor;

/**
 * Stand-in for the host's text value holder; it gives back the text it holds.
 */
public class StringSource
{
    private String text;

    public StringSource(String text)
    {
        this.text = text;
    }

    public String value()
    {
        return this.text;
    }
}
