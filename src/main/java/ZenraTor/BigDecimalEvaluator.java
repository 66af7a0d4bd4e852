package ZenraTor;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Evaluates numbers as BigDecimal, and reads number text for the expression nodes.
 */
public class BigDecimalEvaluator extends Evaluator {

    public BigDecimal parse(String text, BigDecimal defaultValue) {
        try {
            // A null text throws, since only NumberFormatException yields the default.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public Object evaluate(Object value, int precision, int scale, RoundingMode rounding) throws Exception {
        RoundingMode mode = rounding == null ? RoundingMode.HALF_UP : rounding;
        BigDecimal d = value instanceof BigDecimal ? (BigDecimal)value : new BigDecimal(value.toString().trim());
        if (precision > 0) {
            // Precision rounds to significant digits and then scale sets the decimal places:
            // 123.456 with precision 4 and scale 1 gives 123.5. A precision of zero or less, or a
            // negative scale, skips that step.
            d = d.round(new MathContext(precision, mode));
        }
        return scale < 0 ? d : d.setScale(scale, mode);
    }
}
