package ZenraTor;

/**
 * One token of SQL text: a word (a quoted name without its quotes), a number, a string literal
 * without its quotes, or a symbol.
 */
public class Token {
    public final TokenType type;
    public final String value;

    public Token(TokenType type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Whether the token is the given text, case ignored.
     */
    public boolean matches(String text) {
        // The end token's value is null, so it is tested first; the end never matches any text.
        return this.type != TokenType.Null && this.value.equalsIgnoreCase(text);
    }
}
