package ZenraTor;

/**
 * The kind of a token of SQL text; Null is the end of the text.
 */
public enum TokenType {
    /**
     * Text is a quoted string literal; Word also covers quoted names.
     */
    Word, Number, Text, Symbol, Null
}
