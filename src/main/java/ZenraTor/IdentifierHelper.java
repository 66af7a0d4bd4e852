package ZenraTor;

/**
 * Prepares a name to be put in a dialect's quotes.
 */
public class IdentifierHelper {

    /**
     * Doubles each closing quote of the format in the name, so a"b in "%s" becomes a""b.
     */
    public static String prepare(String name, QuoteInfo quoting) {
        String format = quoting.getFormat();
        // The closing quote is whatever follows %s in the format. For example, "`%s`" gives "`".
        String close = format.substring(format.indexOf("%s") + 2);
        // A null name, or a format with nothing after %s, is returned unchanged.
        return name == null || close.isEmpty() ? name : name.replace(close, close + close);
    }
}
