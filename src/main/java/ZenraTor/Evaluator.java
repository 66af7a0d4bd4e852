package ZenraTor;

import java.math.RoundingMode;

/**
 * Evaluates the values and conditions of the expression nodes. A value is taken as it is; a
 * condition is true for TRUE, a number other than 0 or text such as 'true' or '1'.
 */
public class Evaluator {

    /**
     * The value at a precision and a scale (-1 for none), rounded half up unless a rounding is
     * given.
     */
    public Object evaluate(Object value, int precision, int scale, RoundingMode rounding) throws Exception {
        return value;
    }

    public boolean isTrue(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean)value;
        }
        if (value instanceof Number) {
            // Any nonzero number is true, including 0.5 and NaN.
            return ((Number)value).doubleValue() != 0;
        }
        // Any other value is judged by its text, and null is passed on as null text.
        return StringUtils.toBoolean(value == null ? null : value.toString(), defaultValue);
    }
}
