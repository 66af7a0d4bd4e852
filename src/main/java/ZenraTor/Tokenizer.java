package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits SQL text into tokens and reads them in order. Past the end it gives a Null token.
 */
public class Tokenizer {
    /**
     * One shared end token, given by peek, next and peekAhead past the last token.
     */
    private static final Token END = new Token(TokenType.Null, null);
    private final List<Token> tokens = new ArrayList<Token>();
    private int position;

    public Tokenizer(String text) {
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            // The closing character of each quote. An unclosed quote runs to the end of the text,
            // e.g. 'abc gives Text abc.
            String close = c == '"' ? "\"" : c == '[' ? "]" : c == '`' ? "`" : c == '\'' ? "'" : null;
            if (close != null) {
                int end = text.indexOf(close, i + 1);
                i = end < 0 ? text.length() : end + 1;
                this.tokens.add(new Token(c == '\'' ? TokenType.Text : TokenType.Word,
                        text.substring(start + 1, end < 0 ? text.length() : end)));
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '.' && i + 1 < text.length()
                    && Character.isDigit(text.charAt(i + 1))) {
                // A dot stays in the token only when the token began with a digit, so 1.5 is one
                // Number while a.b gives a, . and b.
                while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_'
                        || text.charAt(i) == '.' && Character.isDigit(c))) {
                    i++;
                }
                String word = text.substring(start, i);
                // Word when it starts with a letter or _, else Number.
                this.tokens.add(new Token(Character.isLetter(c) || c == '_' ? TokenType.Word : TokenType.Number, word));
            } else {
                this.tokens.add(new Token(TokenType.Symbol, String.valueOf(c)));
                i++;
            }
        }
    }

    public boolean isAtEnd() {
        return this.position >= this.tokens.size();
    }

    public Token peek() {
        return isAtEnd() ? END : this.tokens.get(this.position);
    }

    public Token next() {
        Token t = peek();
        // position keeps growing past the end, so isAtEnd stays true and peek keeps giving END.
        this.position++;
        return t;
    }

    /**
     * The count tokens that follow, without reading them.
     */
    public Token[] peekAhead(int count) {
        Token[] ahead = new Token[count];
        for (int i = 0; i < count; i++) {
            ahead[i] = this.position + i < this.tokens.size() ? this.tokens.get(this.position + i) : END;
        }
        return ahead;
    }

    /**
     * Reads the next token, which must be the given text.
     */
    public void expect(String text) throws Exception {
        Token t = next();
        if (!t.matches(text)) {
            throw ErrorFactory.create("Tokenizer", "Expected {0}, found {1}.", text, t.value == null ? "the end" : t.value);
        }
    }
}
