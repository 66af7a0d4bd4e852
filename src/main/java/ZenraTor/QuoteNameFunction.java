/*
 * Implements QUOTENAME, which wraps a string of 1 to 128 characters in a delimiter pair and
 * doubles each closing delimiter inside it. The default ']' yields square brackets. Null, empty or
 * longer input, or an unsupported delimiter, returns null.
 */
package ZenraTor;

public class QuoteNameFunction extends AbstractFunction {

    public QuoteNameFunction() {
        super("QUOTENAME", java.sql.Types.VARCHAR, 1, 2);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] args) throws Exception {
        checkArguments(args);
        if (!isNull(args[0]) && ValueConverters.asString(args[0], null).length() > 0
                && ValueConverters.asString(args[0], null).length() <= 128) {
            String inputString = ValueConverters.asString(args[0], null);
            char quoteType = ']';
            // Only the first character of the second argument counts. A null or empty second
            // argument keeps the default.
            if (args.length > 1 && !isNull(args[1]) && ValueConverters.asString(args[1], null).length() > 0) {
                quoteType = ValueConverters.asString(args[1], null).charAt(0);
            }

            StringBuffer buffer = new StringBuffer();
            switch (quoteType) {
            case '"':
                buffer.append('"');
                break;
            case '\'':
                buffer.append('\'');
                break;
            // Either half of a bracket pair selects the pair. quoteType is normalised to the
            // closing half because the escape loop and the final append both use it. For example,
            // '(' applied to x)y gives (x))y).
            case '(':
            case ')':
                if (quoteType == '(') {
                    quoteType = ')';
                }

                if (quoteType == ')') {
                    buffer.append('(');
                } else {
                    buffer.append(quoteType);
                }
                break;
            case '<':
            case '>':
                if (quoteType == '<') {
                    quoteType = '>';
                }

                if (quoteType == '>') {
                    buffer.append('<');
                } else {
                    buffer.append(quoteType);
                }
                break;
            case '[':
            case ']':
                if (quoteType == '[') {
                    quoteType = ']';
                }

                if (quoteType == ']') {
                    buffer.append('[');
                } else {
                    buffer.append(quoteType);
                }
                break;
            case '`':
                buffer.append('`');
                break;
            case '{':
            case '}':
                if (quoteType == '{') {
                    quoteType = '}';
                }

                if (quoteType == '}') {
                    buffer.append('{');
                } else {
                    buffer.append(quoteType);
                }
                break;
            // Any other delimiter, such as '*', makes the whole result null.
            default:
                return null;
            }

            // the closing quote character is escaped by doubling it
            for(int i = 0; i < inputString.length(); ++i) {
                char c = inputString.charAt(i);
                if (c == quoteType) {
                    buffer.append(c).append(c);
                } else {
                    buffer.append(c);
                }
            }

            buffer.append(quoteType);
            return buffer.toString();
        } else {
            return null;
        }
    }

}
