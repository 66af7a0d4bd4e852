package ZenraTor;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.DoubleValue;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.NullValue;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;

/**
 * A literal in the tree: a string, a number or NULL.
 */
public class Literal extends Condition {
    private final LiteralValue value;

    public Literal(LiteralValue value) {
        this.value = value;
    }

    public Literal(DataType type, String text) {
        this(new LiteralValue(type, text));
    }

    @Override
    public LiteralValue getValue() {
        return this.value;
    }

    @Override
    public Expression toExpression() {
        // Null text becomes SQL NULL whatever the type says.
        String text = this.value.asString(null);
        if (text == null) {
            return new NullValue();
        }
        switch (this.value.getType()) {
        case NULL:
            return new NullValue();
        case NUMBER:
            // Whole numbers with an optional minus, such as -42, become LongValue; 1.5 or 1e3
            // become DoubleValue.
            return text.matches("-?\\d+") ? new LongValue(text) : new DoubleValue(text);
        case UNKNOWN:
            // The text of an expression that is not a literal.
            try {
                // Text that parses becomes that expression again; text that does not is kept as a
                // string literal.
                return CCJSqlParserUtil.parseExpression(text);
            } catch (JSQLParserException e) {
                return new StringValue(text.replace("'", "''"));
            }
        default:
            // Single quotes are doubled, so it's becomes it''s.
            return new StringValue(text.replace("'", "''"));
        }
    }

    /**
     * A literal is a constant; the text of another expression, such as a parameter, is not.
     */
    @Override
    public boolean isConstant() {
        return this.value.getType() != DataType.UNKNOWN;
    }

    public String getText() {
        return this.value.asString("");
    }

    /**
     * The name of a parameter such as @p; null for anything else, a system variable such as
     * @@version included.
     */
    public String getParameterName() {
        String text = getText();
        // Example: @p gives @p, while @@version or a constant '@x' gives null.
        return !isConstant() && text.startsWith("@") && !text.startsWith("@@") ? text : null;
    }

    public boolean hasValue() {
        // isNull and isConstant read the value directly, so they need a value present.
        return this.value != null;
    }

    public boolean isNull() {
        return this.value.getType() == DataType.NULL;
    }
}
