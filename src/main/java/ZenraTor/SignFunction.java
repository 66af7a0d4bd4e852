/*
 * Implements SQL SIGN of one argument: null gives null, otherwise the value is read as a double
 * and mapped to -1, 0 or 1.
 */
package ZenraTor;

public class SignFunction extends AbstractFunction {


    public SignFunction() {
        super("SIGN", java.sql.Types.INTEGER, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] values) throws Exception {
        checkArguments(values);
        if (isNull(values[0])) {
            return null;
        }
        double a = ValueConverters.toDouble(values[0], 1d);
        // -0.0 equals 0.0 and gives 0; NaN fails both tests and gives 1.
        if (a == 0.0) {
            return 0;
        }
        if (a < 0.0) {
            return -1;
        }
        return 1;
    }
}
