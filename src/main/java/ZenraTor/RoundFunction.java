/*
 * Implements a SQL ROUND with one to three arguments: a null value gives null, otherwise the value
 * is rounded to the scale of its own text form and then rounded half up or truncated to the
 * requested non-negative precision, returned as a double.
 */
package ZenraTor;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * ROUND(value[, precision[, truncate]]); a non-zero third argument truncates instead of rounding.
 */
public class RoundFunction extends AbstractFunction {

    public RoundFunction() {
        super("ROUND", java.sql.Types.DOUBLE, 1, 3);
    }

    @Override
    public Object evaluate(EvalContext ctx, Object[] params) throws Exception {
        checkArguments(params);
        if (isNull(params[0]))
            return null;

        String text = ValueConverters.asString(params[0], null);
        int scale = 0;
        // The scale is the count of characters after the first '.', e.g. "2.345" gives 3; text
        // without a dot gives 0.
        int n = text.indexOf('.');
        if(n > -1) {
            scale = text.substring(n + 1).length();
        }
        double value = ValueConverters.toDouble(params[0], 0D);

        int precision = 0;
        if (params.length > 1) {
            // A missing or unreadable precision defaults to 0, meaning whole numbers.
            precision = ValueConverters.toInt(params[1], 0);
            if (precision < 0) {
                throw ErrorFactory.create("Function",
                        ErrorFactory.localize("Precision parameter is not valid."));
            }
        }

        boolean truncation = false;
        if (params.length > 2 &&
                ValueConverters.toInt(params[2], 0) != 0)
            truncation = true;

        // The value is first rounded to its own textual scale, then to the requested precision.
        // For example, with 2.345 and precision 2: first 2.345, then 2.35.
        double ret = roundToPrecision(scale,value);
        if (truncation)
          ret = truncateToPrecision(precision, ret);
        else
            ret = roundToPrecision(precision,ret);
        return ret;
    }

    private double roundToPrecision(int precision, double value)
            throws Exception {

        // Precision 0 is handled by roundNearest instead of setScale on the signed value.
        if (precision == 0) {
            return roundNearest(value);
        }
        if (precision > 0) {
            // BigDecimal.valueOf works from the double's shortest decimal string, so 2.345 rounds
            // to 2.35 rather than suffering binary representation error.
            return BigDecimal.valueOf(value).setScale(precision, RoundingMode.HALF_UP).doubleValue();
        } else
        {
            throw ErrorFactory.create("Function",
                    ErrorFactory.localize("Precision parameter is not valid."));
        }
    }

    private double roundNearest(double value) {
        // Rounds half away from zero by working on the magnitude. For example, -2.5 becomes
        // -(3.0) = -3.
        int s = (value < 0)?-1:1;
        value = Math.abs(value);

        double dfloor = BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).doubleValue();
        return s * dfloor;
    }

    /**
     * Cuts digits toward zero by flooring the magnitude and restoring the sign; with precision 2,
     * -2.349 becomes -(floor(234.9))/100 = -2.34.
     */
    private double truncateToPrecision(int precision, double value) {
        int s = (value < 0)?-1:1;
        value = Math.abs(value);

        if (precision == 0) {
            double dfloor = Math.floor(value);
            return s * dfloor;
        }

        if (precision > 0) {
            double magnitude = Math.pow(10, precision);
            double dfloor = Math.floor(value*magnitude);
            double ret = s * dfloor;
            ret /= magnitude;
            return ret;
        }

        double magnitude = Math.pow(10, Math.abs(precision));
        double dfloor = Math.floor(value /magnitude);
        double ret = s * dfloor;
        ret *= magnitude;
        return ret;

    }
}
