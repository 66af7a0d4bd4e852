package ZenraTor;

/**
 * Symbols of SQL text.
 */
public enum SqlSymbol {
    NAME_SEPARATOR(".");

    public final String text;

    SqlSymbol(String text) {
        this.text = text;
    }
}
