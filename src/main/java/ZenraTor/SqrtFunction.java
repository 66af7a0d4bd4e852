/*
 * Evaluates SQRT on its single argument, returning null for null input.
 */
package ZenraTor;

public class SqrtFunction extends AbstractFunction {
    public SqrtFunction() {
        super("SQRT", java.sql.Types.DOUBLE, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] args) throws Exception {
        checkArguments(args);
        if (this.isNull(args[0])) {
            return null;
        }
        double x = ValueConverters.toDouble(args[0], 0.0D);
        // Negative inputs yield NaN from Math.sqrt, which toResult then receives.
        return toResult(Math.sqrt(x));
    }
}
