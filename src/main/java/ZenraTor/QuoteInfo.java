package ZenraTor;

/**
 * How a dialect writes identifiers, as a format such as "[%s]", and parameter markers.
 */
public class QuoteInfo {
    private final String format;
    private final String parameterMarker;
    private final boolean[] options;

    /**
     * The options after the marker are the dialect's own; none of them is read here.
     */
    public QuoteInfo(String format, String parameterMarker, boolean... options) {
        this.format = format;
        this.parameterMarker = parameterMarker;
        // The varargs array is kept as passed; no options gives an empty array.
        this.options = options;
    }

    public String getFormat() {
        return this.format;
    }

    /**
     * The name put in the quotes as it is; escaping is the caller's.
     */
    public String quote(String name) {
        // The format takes one %s: "[%s]" with order gives "[order]".
        return String.format(this.format, name);
    }
}
